package no.dravanor.loyaltyapp.components.shops.di.component;

import no.dravanor.loyaltyapp.components.shops.ShopCollectionActivity;
import no.dravanor.loyaltyapp.components.shops.ShopPresenter;

/**
 * Object graph of one shop list screen.
 */
public interface ShopComponent {
    ShopPresenter getPresenter();

    void inject(ShopCollectionActivity activity);
}
