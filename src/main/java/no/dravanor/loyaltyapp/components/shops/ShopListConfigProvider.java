package no.dravanor.loyaltyapp.components.shops;

/**
 * Implemented by the Application: hands the shop module its settings.
 */
public interface ShopListConfigProvider {
    ShopListConfig getShopListConfig();
}
