package app.tracking.events;

/**
 * Provides helpers for tracking shop list events
 */
public interface ShopEvents extends TrackingEvents {
    /**
     * Should be called when user opens the shop list
     */
    void openShopList();
    /**
     * Should be called when user opens a shop
     *
     * @param shopId  Shop-id
     */
    void openShop(String shopId);

    /**
     * Should be called when user attempts to call a shop
     *
     * @param shopId Shop-Id
     */
    void callShop(String shopId);
}
