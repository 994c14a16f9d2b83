package no.dravanor.loyaltyapp.components.rewards.shop.adapter;

/**
 * Hears the shop list switch tabs: 0 the shop, 1 the purchased rewards.
 */
public interface ShopTabChangedListener {
    void onShopTabChanged(int tabIndex);
}
