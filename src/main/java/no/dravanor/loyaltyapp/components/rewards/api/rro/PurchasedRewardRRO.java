package no.dravanor.loyaltyapp.components.rewards.api.rro;

import java.util.List;

/**
 * A reward the member bought; used_at is null until it is used, expires_at (yyyy-MM-dd) is its last day.
 */
public final class PurchasedRewardRRO {
    private int id;
    private int reward_id;
    private String name;
    private List<RewardFileRRO> files;
    private String purchased_at;
    private String expires_at;
    private String used_at;

    public int getId() {
        return id;
    }

    public int getReward_id() {
        return reward_id;
    }

    public String getName() {
        return name;
    }

    public List<RewardFileRRO> getFiles() {
        return files;
    }

    public String getPurchased_at() {
        return purchased_at;
    }

    public String getExpires_at() {
        return expires_at;
    }

    public String getUsed_at() {
        return used_at;
    }

    public boolean hasUsage() {
        return used_at != null;
    }
}
