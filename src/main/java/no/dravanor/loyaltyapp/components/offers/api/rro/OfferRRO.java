package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * An offer as the back end sends it.
 */
public final class OfferRRO {
    private int id;
    private String title;
    private String description;
    private String thumbnail_image;
    private String large_image;
    private OfferDisplayRRO display;
    private boolean liked;
    private boolean sold_out;
    private OfferUsageRRO usage;
    private String external_url;
    /** When the offer ends, on the back end's clock in seconds; null when it does not. */
    private Integer expires_at;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailImage() {
        return thumbnail_image;
    }

    public String getLargeImage() {
        return large_image;
    }

    public OfferDisplayRRO getDisplay() {
        return display;
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public OfferUsageRRO getUsage() {
        return usage;
    }

    public void setUsage(OfferUsageRRO usage) {
        this.usage = usage;
    }

    /** Where the offer is activated on the web, or null. */
    public String getExternalUrl() {
        return external_url;
    }

    public Integer getExpiresAt() {
        return expires_at;
    }

    /** No uses left, or none left to hand out. */
    public boolean isUsedOrSoldOut() {
        return sold_out || usage != null && usage.getUses_left() != null && usage.getUses_left() == 0;
    }
}
