/*
 * Immutable settings for the shops component: networking and session collaborators, API key and
 * base URL, UI feature flags, phone number format, locale provider and data source. The first
 * constructor rejects null for every reference argument and stores all values. The second, told
 * apart by DefaultConstructorMarker, substitutes defaults for parameters whose bit is set in mask
 * and then delegates to the first. equals, hashCode and toString all cover the same nineteen
 * fields. Other classes read the settings through the getters, for example the activity's toolbar
 * animation flag and the locale used by ShopInfoFormatter.
 */
package no.dravanor.loyaltyapp.components.shops;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.tracking.events.ShopEvents;
import lib.loyalty.android.common.config.locale.LanguageLocaleProvider;
import app.common.locale.LocaleProvider;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegateFactory;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import okhttp3.OkHttpClient;

public final class ShopListConfig {
    private final NavigationDelegateFactory navigationFactory;
    private final OkHttpClient httpClient;
    private final ShopEvents analytics;
    private final String apiKey;
    private final String apiBaseUrl;
    private final SessionProvider sessionProvider;
    private final AccountProvider refreshTokenDelegate;
    private final boolean showShopWebsite;
    private final boolean showShopsLogo;
    private final boolean showShopsCategories;
    private final boolean showShopsOpeningHours;
    private final boolean showShopsFavouriteState;
    private final PhoneNumberUtil.PhoneNumberFormat phoneNumberFormat;
    private final boolean shouldTintSearchViewBackground;
    /**
     * ShopInfoFormatter keeps only the language of the locale this provider returns.
     */
    private final LocaleProvider localeProvider;
    private final boolean alphabetHeadersVisible;
    private final boolean shopsExtendedOptions;
    private final boolean useUglyShopsPositionHack;
    private final ShopDataSource dataProvider;

    /**
     * [apiKey] is the API key for the service.
     *
     * [apiBaseUrl] is the base URL to the API providing shop data.
     *
     * [showShopWebsite] controls if shop websites should be visible. <code>true</code> by default.
     *
     * [showShopsLogo] controls if shop logos should be visible. <code>true</code> by default.
     *
     * [showShopsCategories] controls if shop categories should be displayed. <code>false</code> by default.
     *
     * [showShopsOpeningHours] controls if shops' opening hours should be visible. <code>false</code> by default.
     *
     * [showShopsFavouriteState] controls if shops' favourite state should be visible. <code>false</code> by default.
     *
     * [phoneNumberFormat] sets the phone number format. National by default.
     *
     * [shouldTintSearchViewBackground] controls if the toolbar is animated when the search view
     * expands or collapses. <code>true</code> by default.
     *
     * [localeProvider] provides the locale. Defaults to the language of Android's default locale.
     *
     * [alphabetHeadersVisible] controls if the alphabet headers are visible in the shop list. <code>true</code> by default.
     *
     * [shopsExtendedOptions] enables extended options in the shop list. <code>true</code> by default.
     *
     * [useUglyShopsPositionHack] enables an alternative shop position hack. <code>false</code> by default.
     *
     * [dataProvider] is the source of shop data. {@link ShopDataSource#LoyaltyApi} by default.
     */
    public ShopListConfig(
            NavigationDelegateFactory navigationFactory,
            OkHttpClient httpClient,
            ShopEvents analytics,
            String apiKey,
            String apiBaseUrl,
            SessionProvider sessionProvider,
            AccountProvider refreshTokenDelegate,
            boolean showShopWebsite,
            boolean showShopsLogo,
            boolean showShopsCategories,
            boolean showShopsOpeningHours,
            boolean showShopsFavouriteState,
            PhoneNumberUtil.PhoneNumberFormat phoneNumberFormat,
            boolean shouldTintSearchViewBackground,
            LocaleProvider localeProvider,
            boolean alphabetHeadersVisible,
            boolean shopsExtendedOptions,
            boolean useUglyShopsPositionHack,
            ShopDataSource dataProvider) {
        // The names reported for a null argument are mainNavigationActivityDelegateFactory and
        // okHttpClient for the first two parameters, matching the labels printed by toString
        // rather than the Java parameter names.
        Intrinsics.checkNotNullParameter(navigationFactory, "mainNavigationActivityDelegateFactory");
        Intrinsics.checkNotNullParameter(httpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(apiBaseUrl, "apiBaseUrl");
        Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
        Intrinsics.checkNotNullParameter(refreshTokenDelegate, "refreshTokenDelegate");
        Intrinsics.checkNotNullParameter(phoneNumberFormat, "phoneNumberFormat");
        Intrinsics.checkNotNullParameter(localeProvider, "localeProvider");
        Intrinsics.checkNotNullParameter(dataProvider, "dataProvider");

        // Values are stored as given, with no validation beyond the null checks above.
        this.navigationFactory = navigationFactory;
        this.httpClient = httpClient;
        this.analytics = analytics;
        this.apiKey = apiKey;
        this.apiBaseUrl = apiBaseUrl;
        this.sessionProvider = sessionProvider;
        this.refreshTokenDelegate = refreshTokenDelegate;
        this.showShopWebsite = showShopWebsite;
        this.showShopsLogo = showShopsLogo;
        this.showShopsCategories = showShopsCategories;
        this.showShopsOpeningHours = showShopsOpeningHours;
        this.showShopsFavouriteState = showShopsFavouriteState;
        this.phoneNumberFormat = phoneNumberFormat;
        this.shouldTintSearchViewBackground = shouldTintSearchViewBackground;
        this.localeProvider = localeProvider;
        this.alphabetHeadersVisible = alphabetHeadersVisible;
        this.shopsExtendedOptions = shopsExtendedOptions;
        this.useUglyShopsPositionHack = useUglyShopsPositionHack;
        this.dataProvider = dataProvider;
    }

    // Bits set in mask select the default value of the matching parameter.
    public ShopListConfig(
            NavigationDelegateFactory navigationFactory,
            OkHttpClient httpClient,
            ShopEvents analytics,
            String apiKey,
            String apiBaseUrl,
            SessionProvider sessionProvider,
            AccountProvider refreshTokenDelegate,
            boolean showShopWebsite,
            boolean showShopsLogo,
            boolean showShopsCategories,
            boolean showShopsOpeningHours,
            boolean showShopsFavouriteState,
            PhoneNumberUtil.PhoneNumberFormat phoneNumberFormat,
            boolean shouldTintSearchViewBackground,
            LocaleProvider localeProvider,
            boolean alphabetHeadersVisible,
            boolean shopsExtendedOptions,
            boolean useUglyShopsPositionHack,
            ShopDataSource dataProvider,
            int mask,
            DefaultConstructorMarker marker) {
            // Each bit of mask matches a parameter by its zero-based position, so 128 (bit 7) is
            // showShopWebsite and 262144 (bit 18) is dataProvider. Bits 0 to 6 have no default and
            // are ignored. Example: mask 20480 = 4096 + 16384 replaces phoneNumberFormat with
            // NATIONAL and localeProvider with a LanguageLocaleProvider for the default locale's
            // language, and keeps every other argument. A value whose bit is set is discarded even
            // if it was null. A reference whose bit is clear still goes through the first
            // constructor's null checks.
            this(
                navigationFactory,
                httpClient,
                analytics,
                apiKey,
                apiBaseUrl,
                sessionProvider,
                refreshTokenDelegate,
                (mask & 128) != 0 ? true : showShopWebsite,
                (mask & 256) != 0 ? true : showShopsLogo,
                (mask & 512) != 0 ? false : showShopsCategories,
                (mask & 1024) != 0 ? false : showShopsOpeningHours,
                (mask & 2048) != 0 ? false : showShopsFavouriteState,
                (mask & 4096) != 0 ? PhoneNumberUtil.PhoneNumberFormat.NATIONAL : phoneNumberFormat,
                (mask & 8192) != 0 ? true : shouldTintSearchViewBackground,
                (mask & 16384) != 0 ? new LanguageLocaleProvider(Locale.getDefault().getLanguage()) : localeProvider,
                (mask & 32768) != 0 ? true : alphabetHeadersVisible,
                (mask & 65536) != 0 ? true : shopsExtendedOptions,
                (mask & 131072) != 0 ? false : useUglyShopsPositionHack,
                (mask & 262144) != 0 ? ShopDataSource.LoyaltyApi : dataProvider);
    }

    /**
     * These are plain accessors. There is no getter for alphabetHeadersVisible; it is read through
     * isAlphabetHeadersVisible below.
     */
    public final ShopEvents getAnalytics() { return this.analytics; }
    public final String getApiBaseUrl() { return this.apiBaseUrl; }
    public final String getApiKey() { return this.apiKey; }
    public final ShopDataSource getDataProvider() { return this.dataProvider; }
    public final LocaleProvider getLocaleProvider() { return this.localeProvider; }
    public final NavigationDelegateFactory getNavigationFactory() { return this.navigationFactory; }
    public final OkHttpClient getHttpClient() { return this.httpClient; }
    public final PhoneNumberUtil.PhoneNumberFormat getPhoneNumberFormat() { return this.phoneNumberFormat; }
    public final AccountProvider getRefreshTokenDelegate() { return this.refreshTokenDelegate; }
    public final SessionProvider getSessionProvider() { return this.sessionProvider; }
    public final boolean getShopsExtendedOptions() { return this.shopsExtendedOptions; }
    public final boolean getShouldTintSearchViewBackground() { return this.shouldTintSearchViewBackground; }
    public final boolean getShowShopWebsite() { return this.showShopWebsite; }
    public final boolean getShowShopsCategories() { return this.showShopsCategories; }
    public final boolean getShowShopsFavouriteState() { return this.showShopsFavouriteState; }
    public final boolean getShowShopsLogo() { return this.showShopsLogo; }
    public final boolean getShowShopsOpeningHours() { return this.showShopsOpeningHours; }
    public final boolean getUseUglyShopsPositionHack() { return this.useUglyShopsPositionHack; }
    @Override
    public boolean equals(Object other) { 
        // The identity check short-circuits. The instanceof test also returns false for null.
        if (this == other) { 
            return true; 
        } else if (!(other instanceof ShopListConfig)) {
            return false; 
        } else { 
            ShopListConfig objB = (ShopListConfig)other;
            // Reference fields are compared with Intrinsics.areEqual, which treats two nulls as
            // equal and otherwise calls equals. Booleans are compared with ==. Getters and direct
            // field reads see the same stored values, so mixing them does not change the result.
            if(Intrinsics.areEqual(navigationFactory, objB.navigationFactory) && 
                Intrinsics.areEqual(getHttpClient(), objB.getHttpClient()) && 
                Intrinsics.areEqual(analytics, objB.analytics) && 
                Intrinsics.areEqual(apiKey, objB.apiKey) && 
                Intrinsics.areEqual(apiBaseUrl, objB.apiBaseUrl) && 
                Intrinsics.areEqual(getSessionProvider(), objB.getSessionProvider()) && 
                Intrinsics.areEqual(getRefreshTokenDelegate(), objB.getRefreshTokenDelegate()) && 
                getShowShopWebsite() == objB.getShowShopWebsite() && 
                getShowShopsLogo() == objB.getShowShopsLogo() && 
                getShowShopsCategories() == objB.getShowShopsCategories() && 
                getShowShopsOpeningHours() == objB.getShowShopsOpeningHours() && 
                getShowShopsFavouriteState() == objB.getShowShopsFavouriteState() && 
                Intrinsics.areEqual(getPhoneNumberFormat(), objB.getPhoneNumberFormat()) && 
                getShouldTintSearchViewBackground() == objB.getShouldTintSearchViewBackground() && 
                Intrinsics.areEqual(localeProvider, objB.localeProvider) && 
                this.alphabetHeadersVisible == objB.alphabetHeadersVisible &&
                getShopsExtendedOptions() == objB.getShopsExtendedOptions() &&
                getUseUglyShopsPositionHack() == objB.getUseUglyShopsPositionHack() &&
                Intrinsics.areEqual(dataProvider, objB.dataProvider)) {
                return true; 
            } else { 
                return false; 
            } 
        } 
    }

    @Override
    public int hashCode() { 
        // Every field used by equals is folded in the same order with the factor 31, so equal
        // configs hash alike. Null would count as 0, although the constructors never store null.
        // int overflow simply wraps.
        int result = (navigationFactory != null ? navigationFactory.hashCode() : 0) * 31;
        result = (result + (httpClient != null ? httpClient.hashCode() : 0)) * 31;
        result = (result + (analytics != null ? analytics.hashCode() : 0)) * 31;
        result = (result + (apiKey != null ? apiKey.hashCode() : 0)) * 31;
        result = (result + (apiBaseUrl != null ? apiBaseUrl.hashCode() : 0)) * 31;
        result = (result + (sessionProvider != null ? sessionProvider.hashCode() : 0)) * 31;
        result = (result + (refreshTokenDelegate != null ? refreshTokenDelegate.hashCode() : 0)) * 31;
        // each boolean contributes 1 or 0
        result = (result + (showShopWebsite ? 1 : 0)) * 31;
        result = (result + (showShopsLogo ? 1 : 0)) * 31;
        result = (result + (showShopsCategories ? 1 : 0)) * 31;
        result = (result + (showShopsOpeningHours ? 1 : 0)) * 31;
        result = (result + (showShopsFavouriteState ? 1 : 0)) * 31;
        result = (result + (phoneNumberFormat != null ? phoneNumberFormat.hashCode() : 0)) * 31;
        result = (result + (shouldTintSearchViewBackground ? 1 : 0)) * 31;
        result = (result + (localeProvider != null ? localeProvider.hashCode() : 0)) * 31;
        result = (result + (alphabetHeadersVisible ? 1 : 0)) * 31;
        result = (result + (shopsExtendedOptions ? 1 : 0)) * 31;
        result = (result + (useUglyShopsPositionHack ? 1 : 0)) * 31;
        // The last field is added without a further *31. As a result, navigationFactory's hash
        // ends up multiplied by 31 eighteen times and dataProvider's not at all.
        return result + (dataProvider != null ? dataProvider.hashCode() : 0);
    }

    @Override
    public String toString() { 
        // The text starts with "Config(" and labels the first two fields
        // mainNavigationActivityDelegateFactory and okHttpClient, the same names used in the
        // null-check messages.
        return ("Config(mainNavigationActivityDelegateFactory=" 
                + navigationFactory + ", okHttpClient=" + httpClient + ", analytics=" + analytics+ ", apiKey=" + apiKey + ", apiBaseUrl=" + apiBaseUrl + ", sessionProvider=" + sessionProvider + ", refreshTokenDelegate=" + refreshTokenDelegate + ", showShopWebsite=" 
                + showShopWebsite + ", showShopsLogo=" 
                + showShopsLogo + ", showShopsCategories=" + showShopsCategories + ", showShopsOpeningHours=" + showShopsOpeningHours + ", showShopsFavouriteState=" + showShopsFavouriteState + ", phoneNumberFormat=" + phoneNumberFormat + ", shouldTintSearchViewBackground=" + shouldTintSearchViewBackground+ ", localeProvider=" + localeProvider + ", alphabetHeadersVisible=" + alphabetHeadersVisible+ ", shopsExtendedOptions=" + shopsExtendedOptions + ", useUglyShopsPositionHack=" + useUglyShopsPositionHack+ ", dataProvider=" + dataProvider + ")"); 
    }

    /**
     * This is the only accessor for alphabetHeadersVisible and uses the "is" prefix, unlike the
     * other getters.
     */
    public final boolean isAlphabetHeadersVisible() {
        return alphabetHeadersVisible;
    }

    /**
     * The enum has a single constant, LoyaltyApi, which is also what the mask constructor supplies
     * as the default.
     */
    public enum ShopDataSource {
        LoyaltyApi,
    }
}
