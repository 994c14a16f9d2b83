package no.dravanor.loyaltyapp.components.rewards.api.rro;

import java.util.List;

/**
 * A reward in the shop. remaining_stock is null when the stock is not limited; required_member_level is 0 when any member may buy it.
 */
public final class RewardRRO {
    private int id;
    private String name;
    private int price;
    private Integer remaining_stock;
    private int required_member_level;
    private List<RewardFileRRO> files;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public Integer getRemaining_stock() {
        return remaining_stock;
    }

    public int getRequired_member_level() {
        return required_member_level;
    }

    public List<RewardFileRRO> getFiles() {
        return files;
    }
}
