package no.dravanor.loyaltyapp.components.rewards.api.rro;

/**
 * How many pages of activities the member has.
 */
public final class PaginationInfoRRO {
    private int total_pages;

    public int getTotal_pages() {
        return total_pages;
    }
}
