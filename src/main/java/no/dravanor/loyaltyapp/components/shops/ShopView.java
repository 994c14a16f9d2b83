package no.dravanor.loyaltyapp.components.shops;

import java.util.List;

import lib.loyalty.app.modules.mvp.view.LceView;
import no.dravanor.loyaltyapp.components.shops.model.Shop;

/**
 * The shop list screen as its presenter sees it.
 */
public interface ShopView extends LceView {
    void setLoading(boolean loading);

    void showError(String error);

    /** Shows the complete list, as loaded. */
    void showShops(List<Shop> shops);

    /** Shows these shops instead of the ones shown. */
    void setShopList(List<Shop> shops);

    void refreshShops();

    void reloadShops(boolean ignore);

    void filterShops(String query, Boolean advancedSearch);

    void setHeadersVisible(boolean visible);

    void showCategories(List<String> allCategories);

    /** Opens the dialer with the number. */
    void dialPhoneNumber(String phoneNumber);

    void onSearchSubmitted(String query, boolean filterShops);
}
