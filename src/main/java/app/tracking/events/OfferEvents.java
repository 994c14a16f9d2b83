package app.tracking.events;

import java.util.List;

/**
 * Provides helpers for tracking offer events
 */
public interface OfferEvents extends TrackingEvents {
    /**
     * Should be called when the offer list is opened
     */
    void openOffers();
    /**
     * Should be called when a offer is clicked open
     *
     * @param offerId       Offer-id
     * @param collectionId  Collection id of origin collection
     * @param tags          Filter settings used on the offer list
     * @param shops         Filter settings used on the offer list
     * @param utm           Source string
     */
    void clickOffer(String offerId, String collectionId, List<String> tags, List<String> shops, String utm);
    /**
     * Should be called when a offer collection is opened.
     *
     * @param collectionId  Collection-id
     * @param tags          Filter settings used on the offer list
     * @param shops         Filter settings used on the offer list
     * @param utm           Source string
     */
    void viewOfferCollection(String collectionId, List<String> tags, List<String> shops, String utm);

    /**
     * Should be called when a offer is liked
     *
     * @param offerId  Offer-id
     * @param utm      Source string
     */
    void likeOffer(String offerId, String utm);
    /**
     * Should be called when a offer is disliked
     *
     * @param offerId  Offer-id
     * @param utm      Source string
     */
    void dislikeOffer(String offerId, String utm);
    /**
     * Should be called when attempting to activate a offer.
     *
     * @param offerId       Offer-id
     * @param collectionId  Collection id of origin collection
     * @param tags          Filter settings used on the offer list
     * @param shops         Filter settings used on the offer list
     * @param utm           Source string
     */
    void activateOffer(String offerId, String collectionId, List<String> tags, List<String> shops, String utm);

    /**
     * Should be called when a offer is confirmed to being activated
     *
     * @param offerId       Offer-id
     * @param collectionId  Collection id of origin collection
     * @param tags          Filter settings used on the offer list
     * @param shops         Filter settings used on the offer list
     * @param utm           Source string
     */
    void confirmOfferActivation(String offerId, String collectionId, List<String> tags, List<String> shops, String utm);
    /**
     * Should be called when an offer has been activated. It takes the same arguments as
     * activateOffer and confirmOfferActivation and is sent with the same keys. This lets the
     * attempt, the confirmation and the result of one activation be matched by offer id and
     * collection id. The tags and shops are the filter settings used on the offer list, and utm is
     * the source string.
     */
    void offerActivated(String offerId, String collectionId, List<String> tags, List<String> shops, String utm);

    /**
     * Should be called when offer list filters are set
     *
     * @param tags  List of selected filter ids
     * @param shops List of selected shop filter ids
     */
    void changeOfferFilters(List<String> tags, List<String> shops);

    /**
     * Should be called when a offer is shared
     *
     * @param offerId Offer id
     * @param utm Source utm
     */
    void shareOffer(String offerId, String utm);

    /**
     * Should be called when the like button is selected
     */
    void likeSelectedOffer();

    /**
     * Should be called when the like button is deselected
     */
    void likeDeselectedOffer();
}
