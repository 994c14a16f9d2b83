package no.dravanor.loyaltyapp.components.rewards.api.rro;

/**
 * Which page of the activities a status holds.
 */
public final class PaginationInfoRRO {
    private int current_page;
    private int total_pages;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
