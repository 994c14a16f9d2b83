package no.dravanor.loyaltyapp.components.shops;

import java.util.List;

import lib.loyalty.app.modules.mvp.MvpPresenter;
import no.dravanor.loyaltyapp.components.shops.api.ShopsApi;
import no.dravanor.loyaltyapp.components.shops.model.Shop;
import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the shops, narrows the list to the search query and saves favourites.
 */
public class ShopPresenter extends MvpPresenter<ShopView> {
    private final ShopsApi api;
    private final ShopListConfig config;
    private String query;

    public ShopPresenter(ShopsApi api, ShopListConfig config) {
        this.api = api;
        this.config = config;
    }

    public void loadShops() {
        setLoading(true);
        addSubscription(api.getShops()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShopsLoaded, error -> {
                    if (isViewAttached()) {
                        getView().showError(error, false);
                    }
                }));
    }

    private void onShopsLoaded(List<Shop> shops) {
        if (!isViewAttached()) {
            return;
        }
        getView().showShops(shops);
        if (isFiltering()) {
            getView().filterShops(query, false);
        }
        getView().setHeadersVisible(config.isAlphabetHeadersVisible() && !isFiltering());
        setLoading(false);
    }

    private boolean isFiltering() {
        return query != null && !query.isEmpty();
    }

    /** Narrows the list to the shops matching the query; headers hide while it does. */
    public void onSearchQueryChanged(String query) {
        this.query = query;
        if (isViewAttached()) {
            getView().filterShops(query, false);
            getView().setHeadersVisible(config.isAlphabetHeadersVisible() && !isFiltering());
        }
    }

    public void onSearchCollapsed() {
        onSearchQueryChanged(null);
    }

    /** A submitted query narrows the list as a typed one does, when filterShops is set. */
    public void onSearchSubmitted(String query, boolean filterShops) {
        if (filterShops) {
            onSearchQueryChanged(query);
        }
    }

    /** A new intent starts with no search; the list reloads on resume. */
    public void onIntentChanged() {
        query = null;
    }

    public void setLoading(boolean loading) {
        if (!isViewAttached()) {
            return;
        }
        if (loading) {
            getView().showLoading();
        } else {
            getView().hideProgress();
        }
    }

    public void showError(String error) {
        if (isViewAttached()) {
            getView().showErrorMessage(error);
        }
    }

    /** The list's categories are its alphabet sections: headers show while there are any. */
    public void showCategories(List<String> allCategories) {
        if (isViewAttached()) {
            getView().setHeadersVisible(config.isAlphabetHeadersVisible() && !allCategories.isEmpty());
        }
    }

    /** Saves the member's choice, then reloads the list to show it. */
    public void onFavouriteChanged(String shopId, boolean favourite) {
        Completable change = favourite ? api.addFavourite(shopId) : api.removeFavourite(shopId);
        addSubscription(change
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (isViewAttached()) {
                        getView().refreshShops();
                    }
                }, error -> {
                    if (isViewAttached()) {
                        getView().showError(error, true);
                    }
                }));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            config.getAnalytics().openShopList();
        }
        config.getAnalytics().flush();
    }
}
