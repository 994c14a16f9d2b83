package no.dravanor.loyaltyapp.components.rewards.api.rro;

import java.util.List;

/**
 * A reward the member bought: used_at is null until it is used; expires_at (yyyy-MM-dd) is its last day.
 */
public final class PurchasedRewardRRO {
    private int id;
    private String name;
    private List<RewardFileRRO> files;
    private String expires_at;
    private String used_at;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RewardFileRRO> getFiles() {
        return files;
    }

    public String getExpires_at() {
        return expires_at;
    }

    public boolean hasUsage() {
        return used_at != null;
    }
}
