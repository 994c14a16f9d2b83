package no.dravanor.loyaltyapp.app.di;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import app.common.locale.LocaleProvider;
import app.data.remote.settings.Settings;
import app.tracking.events.AccountEvents;
import app.tracking.impl.AccountEventsImpl;
import no.dravanor.loyaltyapp.app.oauth.OAuthProvider;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.identity.CountrySource;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.account.AccountRepository;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberIdParserContract;
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.AuthenticationNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import okhttp3.OkHttpClient;

/**
 * The app's configuration of the identity module.
 */
public final class IdentityModule {

    public AccountEvents provideIdentityAnalytics(AnalyticsTracker tracker) {
        return new AccountEventsImpl(tracker);
    }

    /**
     * Members log in with their e-mail; the country list offers the countries whose phone
     * numbers are accepted. The AccountRepository renews tokens with the AccountProvider, and the
     * login screen's language follows the picked country, so neither provider is kept.
     */
    public IdentityClient provideIdentityClient(AccountEvents analytics, PostAuthenticationOperation postAuthenticationOperation,
                                                PostLogoutOperation postLogoutOperation, Settings settings,
                                                AuthenticationNavigatorFactory navigatorFactory,
                                                AccountRepository accountRepository, MemberIdParserContract memberIdParser,
                                                OkHttpClient client, LocaleProvider localeProvider,
                                                AccountProvider accountProvider, OAuthProvider oAuthProvider) {
        List<CountryResource> countries = Arrays.asList(CountryResource.forRegion("PL"), CountryResource.forRegion("NO"));
        return new IdentityClient(analytics, postAuthenticationOperation, postLogoutOperation, settings, navigatorFactory,
                accountRepository, memberIdParser, client, oAuthProvider)
                .setSupportedCountries(countries)
                .setCountrySource(new CountrySource.CountryList(countries));
    }

    /** Opens the login screen. */
    public AuthenticationNavigatorFactory provideLoggedInNavigatorFactory() {
        return context -> LoginActivity.createIntent(context, null);
    }

    /** Opens the login screen, which brings a guest back to the screen they were on. */
    public AuthenticationNavigatorFactory provideGuestNavigatorFactory() {
        return context -> LoginActivity.createIntent(context,
                context instanceof Activity ? ((Activity) context).getIntent() : null);
    }
}
