/*
 * Builds the app-wide objects from the application and one HTTP client. Each provide method gets
 * its dependencies as parameters and constructs a new object from them, so the caller must have a
 * method's inputs ready first; for example, Settings is needed before the trackers, the session
 * store and the API clients. provideContext and provideHttpClient return the constructor's values
 * unchanged. A single AnalyticsTracker parameter feeds analytics everywhere: the module wraps it
 * in feature-specific event objects before handing it to the articles, welcome, version-check,
 * rewards, push and opening-hours configs.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.content.Context;

import app.common.locale.LocaleProvider;
import app.data.remote.settings.Settings;
import app.deeplink.paths.AppOpenListener;
import app.deeplink.processing.LinkExpander;
import app.tracking.events.AccountEvents;
import app.tracking.impl.ArticleEventsImpl;
import app.tracking.impl.RewardEventsImpl;
import app.tracking.impl.VersionCheckEventsImpl;
import app.tracking.impl.WelcomePagesEventsImpl;
import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.app.AppTracker;
import no.dravanor.loyaltyapp.app.LogoutHandler;
import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.app.SessionListener;
import no.dravanor.loyaltyapp.app.oauth.OAuthProvider;
import no.dravanor.loyaltyapp.components.articles.ArticlesClient;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.account.AccountRepository;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberIdParserContract;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.AuthenticationNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.SessionStore;
import no.dravanor.loyaltyapp.components.pusher.PusherService;
import no.dravanor.loyaltyapp.components.pusher.api.PusherApiManager;
import no.dravanor.loyaltyapp.components.pusher.firebase.FirebaseInstanceIdSource;
import no.dravanor.loyaltyapp.components.pusher.token.FirebaseTokenUpdater;
import no.dravanor.loyaltyapp.components.pusher.tracking.NotificationTracker;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.vcs.VcsConfig;
import no.dravanor.loyaltyapp.components.welcome.WelcomeConfig;
import no.dravanor.loyaltyapp.nowa_stacja.R;
import okhttp3.OkHttpClient;

/**
 * Provides the application-wide objects; DaggerApplicationComponent calls each method once.
 */
public final class ApplicationModule {
    /**
     * The application itself, returned as the Context and used to read a string resource in
     * provideCoreFeatureConfig.
     */
    private final App app;
    /**
     * Returned by provideHttpClient; the providers that take an OkHttpClient parameter named
     * client use that parameter, which shadows this field.
     */
    private final OkHttpClient client;

    public ApplicationModule(App app, OkHttpClient client) {
        this.app = app;
        this.client = client;
    }

    /**
     * Returns the application, so anything that keeps this Context holds the application-scoped
     * one rather than an activity.
     */
    public Context provideContext() {
        return app;
    }

    public OkHttpClient provideHttpClient() {
        return client;
    }

    public Settings provideSettings(Context context) {
        return new Settings(context);
    }

    public AnalyticsTracker provideAnalyticsTracker(Settings settings, OkHttpClient client) {
        return new AnalyticsTracker(settings, client);
    }

    public AppTracker provideAppTracker(AnalyticsTracker tracker) {
        return new AppTracker(tracker);
    }

    public SessionStore provideSessionStore(Context context, Settings settings, OkHttpClient client) {
        return new SessionStore(context, settings, client);
    }

    public NavigationList provideNavigationList(SessionProvider sessionProvider) {
        return new NavigationList(sessionProvider);
    }

    /**
     * Login completion is handled by a SessionListener over the navigation list, exposed only as a
     * PostAuthenticationOperation.
     */
    public PostAuthenticationOperation providePostAuthenticationOperation(NavigationList navigationList) {
        return new SessionListener(navigationList);
    }

    /**
     * Logout is handled by a LogoutHandler built from the navigation list, session provider and
     * account events; a PostLogoutOperation parameter is also needed by the rewards and core
     * feature configs.
     */
    public PostLogoutOperation providePostLogoutOperation(Context context, NavigationList navigationList,
                                                          SessionProvider sessionProvider, AccountEvents accountEvents) {
        return new LogoutHandler(context, navigationList, sessionProvider, accountEvents);
    }

    public LocaleProvider provideLocaleProvider() {
        return new LocaleProvider();
    }

    public AccountRepository provideAccountRepository(Settings settings, OkHttpClient client, SessionProvider sessionProvider,
                                                      AccountProvider accountProvider) {
        return new AccountRepository(settings, client, sessionProvider, accountProvider);
    }

    public MemberIdParserContract provideMemberIdParser() {
        return new MemberIdParserContract();
    }

    /**
     * Only Settings is given here; requestToken takes the HTTP client on each call.
     */
    public OAuthProvider provideOAuthProvider(Settings settings) {
        return new OAuthProvider(settings);
    }

    public RewardsConfig provideRewardsConfig(AnalyticsTracker tracker, Settings settings, OkHttpClient client,
                                              SessionProvider sessionProvider, AccountProvider accountProvider,
                                              PostLogoutOperation postLogoutOperation,
                                              AuthenticationNavigatorFactory guestNavigatorFactory) {
        // The app's API base URL and API key are each passed twice: as the rewards API base and
        // client authorization, and again as the translator base URL and public token. The account
        // provider is also set as the refresh token delegate, and the slug, level mode, sort order
        // and user agent are fixed values.
        return RewardsConfig.companion.builder()
                .setAnalytics(new RewardEventsImpl(tracker))
                .setApiBaseUrl(settings.getApiBaseUrl())
                .setClientAuthorization(settings.getApiKey())
                .setGuestStateAuthenticationNavigatorFactory(guestNavigatorFactory)
                .setLevelTypeConfig(no.dravanor.loyaltyapp.components.rewards.tools.RewardsMode.WITH_LEVELS)
                .setMainNavigationActivityDelegateFactory(new lib.loyalty.android.common.ui.util.navigation.NavigationDelegateFactory())
                .setMaximumPointsType(no.dravanor.loyaltyapp.components.rewards.tools.RewardsSortOrder.CHEAPEST_FIRST)
                .setOkHttpClient(client)
                .setPostLogoutOperation(postLogoutOperation)
                .setRefreshTokenDelegate(accountProvider)
                .setSessionProvider(sessionProvider)
                .setSlug("nowa-stacja")
                .setTranslatorApiBaseUrl(settings.getApiBaseUrl())
                .setTranslatorApiPublicToken(settings.getApiKey())
                .setUserAgentHeaderValue("loyaltyapp-android")
                .build();
    }

    public ArticlesClient provideArticlesClient(Settings settings, OkHttpClient client, AnalyticsTracker tracker) {
        return new ArticlesClient(settings, client, new ArticleEventsImpl(tracker));
    }

    public WelcomeConfig provideWelcomeConfig(AnalyticsTracker tracker) {
        // The welcome texts are passed as three string resource ids, next to page events that wrap
        // the shared tracker.
        return new WelcomeConfig(new WelcomePagesEventsImpl(tracker),
                R.string.welcome_page_1, R.string.welcome_page_2, R.string.welcome_page_3);
    }

    public VcsConfig provideVcsConfig(Settings settings, OkHttpClient client, AnalyticsTracker tracker) {
        return new VcsConfig(settings, client, new VersionCheckEventsImpl(tracker));
    }

    public PusherService providePusherService(Settings settings, OkHttpClient client, AnalyticsTracker tracker,
                                              SessionProvider sessionProvider, AccountProvider accountProvider) {
        // Push is assembled from a Firebase instance id source, a token updater over a
        // PusherApiManager that is built with the session provider and is also given the account
        // provider, and a notification tracker on the shared tracker.
        return new PusherService(new FirebaseInstanceIdSource(),
                new FirebaseTokenUpdater(new PusherApiManager(settings, client, sessionProvider), accountProvider),
                new NotificationTracker(tracker));
    }

    public AppOpenListener provideAppOpenListener(Context context) {
        return new AppOpenListener(context);
    }

    public LinkExpander provideLinkExpander(Settings settings, OkHttpClient client) {
        return new LinkExpander(settings, client);
    }

    /**
     * The core session and screen configs are built from just the session provider and the
     * navigation list respectively.
     */
    public j.a.a.a.e.CoreSessionConfig provideCoreSessionConfig(SessionProvider sessionProvider) {
        return new j.a.a.a.e.CoreSessionConfig(sessionProvider);
    }

    public j.a.a.a.g.CoreScreenConfig provideCoreScreenConfig(NavigationList navigationList) {
        return new j.a.a.a.g.CoreScreenConfig(navigationList);
    }

    public j.a.a.a.f.CoreFeatureConfig provideCoreFeatureConfig(Settings settings, OkHttpClient client, AnalyticsTracker tracker,
                                                SessionProvider sessionProvider, AccountProvider accountProvider,
                                                PostLogoutOperation postLogoutOperation) {
        // the activation mode from the app's resources; the system property loyalty.offerActivationMode overrides it
        String activationMode = System.getProperty("loyalty.offerActivationMode",
                app.getString(no.dravanor.loyaltyapp.nowa_stacja.R.string.offer_activation_mode));
        // valueOf needs the exact, case-sensitive name of an OfferActivationMode constant; any
        // other string, whether from the resource or the property, throws IllegalArgumentException
        // and no config is returned.
        return new j.a.a.a.f.CoreFeatureConfig(settings, client, tracker, sessionProvider, accountProvider, postLogoutOperation,
                no.dravanor.loyaltyapp.components.offers.tools.OfferActivationMode.valueOf(activationMode));
    }

    public j.a.a.a.h.CoreModuleConfig provideCoreModuleConfig(Settings settings, OkHttpClient client, AnalyticsTracker tracker) {
        // Opening hours events wrap the same analytics tracker as the other features.
        return new j.a.a.a.h.CoreModuleConfig(settings, client, new app.tracking.impl.OpeningHoursEventsImpl(tracker));
    }
}
