/*
 * Builds the shop list's configuration from the app's analytics tracker, settings, HTTP client and
 * session objects, with fixed choices for everything else, and is the source of the component's
 * ShopListConfig.
 */
package no.dravanor.loyaltyapp.app.di;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import app.common.locale.LocaleProvider;
import app.data.remote.settings.Settings;
import app.tracking.impl.ShopEventsImpl;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegateFactory;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.shops.ShopListConfig;
import okhttp3.OkHttpClient;

/**
 * The app's settings for the shop module: the app's back end and session, shops listed with
 * alphabet headers, logos, opening hours, position, favourites and contact options.
 */
public final class ShopsModule {

    /**
     * The arguments are positional and must keep the ShopListConfig constructor's order. Every
     * flag is a literal, so each call gives the same shop setup. In DaggerApplicationComponent the
     * sessionProvider and accountProvider passed here are the same SessionStore object.
     */
    public ShopListConfig provideShops(AnalyticsTracker tracker, Settings settings, OkHttpClient client,
                                       SessionProvider sessionProvider, AccountProvider accountProvider) {
        // The API key and base URL are read from Settings once, when the config is built. The
        // LocaleProvider is a new instance made here, not the component's shared one.
        return new ShopListConfig(
                new NavigationDelegateFactory(),
                client,
                new ShopEventsImpl(tracker),
                settings.getApiKey(),
                settings.getApiBaseUrl(),
                sessionProvider,
                accountProvider,
                true,
                true,
                false,
                true,
                true,
                PhoneNumberUtil.PhoneNumberFormat.NATIONAL,
                true,
                new LocaleProvider(),
                true,
                true,
                true,
                ShopListConfig.ShopDataSource.LoyaltyApi);
    }
}
