package no.dravanor.loyaltyapp.components.rewards.api.rro;

/**
 * An image of a reward.
 */
public final class RewardFileRRO {
    private String url;

    public String getUrl() {
        return url;
    }
}
