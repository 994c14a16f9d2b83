/*
 * Creates the per-screen objects that need the activity as context, each call returning a fresh
 * instance; DaggerShopComponent caches the results and supplies the config, locale, API and
 * presenter arguments from its other providers.
 */
package no.dravanor.loyaltyapp.components.shops.di.module;

import android.app.Activity;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

import lib.loyalty.android.common.ui.util.ErrorMapper;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.shops.PhoneNumberFormatter;
import no.dravanor.loyaltyapp.components.shops.ShopAdapter;
import no.dravanor.loyaltyapp.components.shops.ShopInfoFormatter;
import no.dravanor.loyaltyapp.components.shops.ShopListConfig;
import no.dravanor.loyaltyapp.components.shops.ShopPresenter;
import no.dravanor.loyaltyapp.components.shops.api.ShopsApi;
import no.dravanor.loyaltyapp.components.shops.navigation.ShopNavigator;
import no.dravanor.loyaltyapp.components.shops.openinghours.OpeningHoursMapper;

/**
 * Objects of one shop list screen.
 */
public final class ShopActivityModule {
    private final Activity activity;

    public ShopActivityModule(Activity activity) {
        this.activity = activity;
    }

    public NavigationDelegate provideNavigationDelegate(ShopListConfig config) {
        // The config decides which navigation delegate is used; this module only supplies the
        // activity.
        return config.getNavigationFactory().create(activity);
    }

    public ErrorMapper provideErrorMapper() {
        return new ErrorMapper(activity);
    }

    public PhoneNumberFormatter providePhoneNumberFormatter(ShopListConfig config, Locale locale) {
        // PhoneNumberUtil.getInstance is libphonenumber's shared parser; the formatter also takes
        // the config's number format and the locale.
        return new PhoneNumberFormatter(activity, PhoneNumberUtil.getInstance(), config.getPhoneNumberFormat(), locale);
    }

    public ShopNavigator provideShopNavigator(ShopListConfig config) {
        return new ShopNavigator(config);
    }

    public ShopPresenter providePresenter(ShopsApi api, ShopListConfig config) {
        return new ShopPresenter(api, config);
    }

    public ShopAdapter provideAdapter(ShopListConfig config, PhoneNumberFormatter phoneFormatter, ShopPresenter presenter,
                                      Locale locale) {
        // The info formatter and opening-hours mapper are built here for this adapter alone; the
        // mapper reads the weekday names and the closed text when created, so both stay fixed for
        // the adapter.
        return new ShopAdapter(config, new ShopInfoFormatter(activity, config, phoneFormatter),
                new OpeningHoursMapper(activity, locale), presenter, locale);
    }
}
