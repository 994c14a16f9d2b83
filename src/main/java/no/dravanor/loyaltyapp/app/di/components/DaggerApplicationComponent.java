/*
 * Builds the application's object graph and hands out its objects through the ApplicationComponent
 * accessors. The Builder takes an ApplicationModule and fills in the other modules. The
 * constructor runs initialize, which assigns each provider field once. Each lambda or method
 * reference inside runs only on its provider's first get(). An accessor's get() calls get() on the
 * providers it reads, so the first identityConfig() call builds settings, the HTTP client, the
 * session store and the rest of that chain.
 */
package no.dravanor.loyaltyapp.app.di.components;

import android.content.Context;

import app.common.locale.LocaleProvider;
import app.data.remote.settings.Settings;
import app.deeplink.paths.AppOpenListener;
import app.deeplink.DeepLinkHandler;
import app.deeplink.LinkPaths;
import app.deeplink.processing.LinkExpander;
import app.deeplink.paths.LinkProcessor;
import app.tracking.events.AccountEvents;
import app.tracking.events.DeepLinkEvents;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.app.AppTracker;
import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.app.di.AnalyticsFactory;
import no.dravanor.loyaltyapp.app.di.DeepLinkHandlerFactory;
import no.dravanor.loyaltyapp.app.di.DeepLinkModule;
import no.dravanor.loyaltyapp.app.di.IdentityModule;
import no.dravanor.loyaltyapp.app.di.IdentityServiceFactory;
import no.dravanor.loyaltyapp.app.di.LinkPathsFactory;
import no.dravanor.loyaltyapp.app.di.LinkProcessorFactory;
import no.dravanor.loyaltyapp.app.di.SessionConfigAltFactory;
import no.dravanor.loyaltyapp.app.di.SessionConfigFactory;
import no.dravanor.loyaltyapp.app.di.ShopFactory;
import no.dravanor.loyaltyapp.app.di.ShopsModule;
import no.dravanor.loyaltyapp.app.di.modules.ApplicationModule;
import no.dravanor.loyaltyapp.app.oauth.OAuthProvider;
import no.dravanor.loyaltyapp.components.articles.ArticlesClient;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.account.AccountRepository;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberIdParserContract;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.AuthenticationNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.SessionStore;
import no.dravanor.loyaltyapp.components.pusher.PusherService;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.shops.ShopListConfig;
import no.dravanor.loyaltyapp.components.vcs.VcsConfig;
import no.dravanor.loyaltyapp.components.welcome.WelcomeConfig;
import okhttp3.OkHttpClient;

/**
 * Wires ApplicationModule, IdentityModule, ShopsModule and DeepLinkModule. Every binding is
 * wrapped in DoubleCheck, so each object is created once per component and then shared; a
 * provider must be assigned before the providers that take it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * The application context from ApplicationModule. Settings, the session store, the post-logout
     * operation, the app-open listener and the link paths are built with it.
     */
    private Provider<Context> contextProvider;
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<Settings> settingsProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Read by the launcher and web component holders through appTracker().
     */
    private Provider<AppTracker> appTrackerProvider;
    private Provider<AccountEvents> accountEventsProvider;
    private Provider<SessionStore> sessionStoreProvider;
    private Provider<SessionProvider> sessionProvider;
    private Provider<AccountProvider> accountProvider;
    private Provider<NavigationList> navigationListProvider;
    private Provider<PostAuthenticationOperation> postAuthenticationOperationProvider;
    private Provider<PostLogoutOperation> postLogoutOperationProvider;
    /**
     * The shared LocaleProvider, passed to IdentityServiceFactory and DeepLinkHandlerFactory.
     */
    private Provider<LocaleProvider> localeProvider;
    private Provider<AuthenticationNavigatorFactory> loggedInNavigatorFactoryProvider;
    private Provider<AuthenticationNavigatorFactory> guestNavigatorFactoryProvider;
    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<MemberIdParserContract> memberIdParserProvider;
    private Provider<OAuthProvider> oauthProvider;
    private Provider<IdentityClient> identityClientProvider;
    private Provider<ShopListConfig> shopListConfigProvider;
    private Provider<RewardsConfig> rewardsConfigProvider;
    private Provider<ArticlesClient> articlesClientProvider;
    private Provider<WelcomeConfig> welcomeConfigProvider;
    private Provider<VcsConfig> vcsConfigProvider;
    private Provider<PusherService> pusherServiceProvider;
    private Provider<DeepLinkEvents> deepLinkEventsProvider;
    private Provider<AppOpenListener> appOpenListenerProvider;
    private Provider<LinkPaths> linkPathsProvider;
    private Provider<LinkExpander> linkExpanderProvider;
    private Provider<LinkProcessor> linkProcessorProvider;
    private Provider<DeepLinkHandler> deepLinkHandlerProvider;
    private Provider<j.a.a.a.e.CoreSessionConfig> coreSessionConfigProvider;
    private Provider<j.a.a.a.g.CoreScreenConfig> coreScreenConfigProvider;
    private Provider<j.a.a.a.f.CoreFeatureConfig> coreFeatureConfigProvider;
    private Provider<j.a.a.a.h.CoreModuleConfig> coreModuleConfigProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only build() calls this, and only after it has set every module field.
     */
    private DaggerApplicationComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        // The modules are copied into final locals, so the lambdas below capture the modules and
        // not the builder.
        final ApplicationModule module = builder.applicationModule;
        final IdentityModule identityModule = builder.identityModule;
        final ShopsModule shopsModule = builder.shopsModule;
        final DeepLinkModule deepLinkModule = builder.deepLinkModule;
        // These two have no dependencies; many later providers read one or both.
        this.contextProvider = DoubleCheck.provider(module::provideContext);
        this.httpClientProvider = DoubleCheck.provider(module::provideHttpClient);
        // Example: the first settings get() fetches the context, which is created at that moment
        // if needed, then calls provideSettings once. Every later get() returns that same
        // Settings.
        this.settingsProvider = DoubleCheck.provider(() -> module.provideSettings(contextProvider.get()));
        this.analyticsTrackerProvider = DoubleCheck.provider(
                () -> module.provideAnalyticsTracker(settingsProvider.get(), httpClientProvider.get()));
        this.appTrackerProvider = DoubleCheck.provider(() -> module.provideAppTracker(analyticsTrackerProvider.get()));
        // Lambdas read the provider fields when they run, not when they are assigned. Factory
        // create calls, by contrast, receive the field's current value, so any field passed to a
        // factory must be assigned above it.
        this.accountEventsProvider = DoubleCheck.provider(AnalyticsFactory.create(identityModule, analyticsTrackerProvider));
        this.sessionStoreProvider = DoubleCheck.provider(
                () -> module.provideSessionStore(contextProvider.get(), settingsProvider.get(), httpClientProvider.get()));
        // Both are plain method references without DoubleCheck, but each get() returns the single
        // SessionStore that sessionStoreProvider holds. Session readers and account readers
        // therefore share one object.
        this.sessionProvider = sessionStoreProvider::get;
        this.accountProvider = sessionStoreProvider::get;
        // The navigation list depends on the session. The post-authentication and post-logout
        // operations and the core screen config take this same instance.
        this.navigationListProvider = DoubleCheck.provider(() -> module.provideNavigationList(sessionProvider.get()));
        this.postAuthenticationOperationProvider = DoubleCheck.provider(
                () -> module.providePostAuthenticationOperation(navigationListProvider.get()));
        // The post-logout operation needs the context, the navigation list, the session and the
        // account events. The rewards config and the core feature config both take this one
        // instance.
        this.postLogoutOperationProvider = DoubleCheck.provider(() -> module.providePostLogoutOperation(
                contextProvider.get(), navigationListProvider.get(), sessionProvider.get(), accountEventsProvider.get()));
        this.localeProvider = DoubleCheck.provider(module::provideLocaleProvider);
        // These two navigator factories come from IdentityModule through its factory classes and
        // depend on nothing else.
        this.loggedInNavigatorFactoryProvider = DoubleCheck.provider(SessionConfigFactory.create(identityModule));
        this.guestNavigatorFactoryProvider = DoubleCheck.provider(SessionConfigAltFactory.create(identityModule));
        // Receives both sessionProvider and accountProvider, which yield the same SessionStore.
        this.accountRepositoryProvider = DoubleCheck.provider(() -> module.provideAccountRepository(
                settingsProvider.get(), httpClientProvider.get(), sessionProvider.get(), accountProvider.get()));
        this.memberIdParserProvider = DoubleCheck.provider(module::provideMemberIdParser);
        this.oauthProvider = DoubleCheck.provider(() -> module.provideOAuthProvider(settingsProvider.get()));
        // The identity module gets the logged-in navigator factory; rewards gets the guest one.
        this.identityClientProvider = DoubleCheck.provider(IdentityServiceFactory.create(identityModule,
                accountEventsProvider, postAuthenticationOperationProvider, postLogoutOperationProvider,
                settingsProvider, loggedInNavigatorFactoryProvider, accountRepositoryProvider, memberIdParserProvider,
                httpClientProvider, localeProvider, accountProvider, oauthProvider));
        // ShopFactory gets the provider fields themselves, so all five must already be assigned at
        // this point.
        this.shopListConfigProvider = DoubleCheck.provider(ShopFactory.create(shopsModule, analyticsTrackerProvider,
                settingsProvider, httpClientProvider, sessionProvider, accountProvider));
        // The only reader of guestNavigatorFactoryProvider in this component.
        // loggedInNavigatorFactoryProvider, likewise, is read only by the identity client.
        this.rewardsConfigProvider = DoubleCheck.provider(() -> module.provideRewardsConfig(analyticsTrackerProvider.get(),
                settingsProvider.get(), httpClientProvider.get(), sessionProvider.get(), accountProvider.get(),
                postLogoutOperationProvider.get(), guestNavigatorFactoryProvider.get()));
        this.articlesClientProvider = DoubleCheck.provider(() -> module.provideArticlesClient(
                settingsProvider.get(), httpClientProvider.get(), analyticsTrackerProvider.get()));
        this.welcomeConfigProvider = DoubleCheck.provider(() -> module.provideWelcomeConfig(analyticsTrackerProvider.get()));
        this.vcsConfigProvider = DoubleCheck.provider(() -> module.provideVcsConfig(
                settingsProvider.get(), httpClientProvider.get(), analyticsTrackerProvider.get()));
        this.pusherServiceProvider = DoubleCheck.provider(() -> module.providePusherService(settingsProvider.get(),
                httpClientProvider.get(), analyticsTrackerProvider.get(), sessionProvider.get(), accountProvider.get()));
        // The deep-link chain starts here. The link paths and the expander feed the processor,
        // which feeds the handler along with the events, the app-open listener, the session, the
        // HTTP client and the locale.
        this.deepLinkEventsProvider = DoubleCheck.provider(
                () -> deepLinkModule.provideDeepLinkEvents(analyticsTrackerProvider.get()));
        this.appOpenListenerProvider = DoubleCheck.provider(() -> module.provideAppOpenListener(contextProvider.get()));
        this.linkPathsProvider = DoubleCheck.provider(LinkPathsFactory.create(deepLinkModule, contextProvider));
        this.linkExpanderProvider = DoubleCheck.provider(
                () -> module.provideLinkExpander(settingsProvider.get(), httpClientProvider.get()));
        // Both inputs go in as provider fields, so linkPathsProvider and linkExpanderProvider must
        // be assigned above.
        this.linkProcessorProvider = DoubleCheck.provider(
                LinkProcessorFactory.create(deepLinkModule, linkPathsProvider, linkExpanderProvider));
        // Every input is a provider field passed to the factory, so each one must be assigned
        // before this line runs.
        this.deepLinkHandlerProvider = DoubleCheck.provider(DeepLinkHandlerFactory.create(deepLinkModule,
                deepLinkEventsProvider, appOpenListenerProvider, sessionProvider, httpClientProvider,
                linkProcessorProvider, localeProvider));
        // The four core configs come from ApplicationModule and are built from the session,
        // navigation list, settings, client, tracker and post-logout objects above.
        this.coreSessionConfigProvider = DoubleCheck.provider(
                () -> module.provideCoreSessionConfig(sessionProvider.get()));
        this.coreScreenConfigProvider = DoubleCheck.provider(
                () -> module.provideCoreScreenConfig(navigationListProvider.get()));
        this.coreFeatureConfigProvider = DoubleCheck.provider(() -> module.provideCoreFeatureConfig(settingsProvider.get(),
                httpClientProvider.get(), analyticsTrackerProvider.get(), sessionProvider.get(), accountProvider.get(),
                postLogoutOperationProvider.get()));
        this.coreModuleConfigProvider = DoubleCheck.provider(() -> module.provideCoreModuleConfig(
                settingsProvider.get(), httpClientProvider.get(), analyticsTrackerProvider.get()));
    }

    /**
     * Each accessor is a single get(), so repeated calls return the same object. The first call to
     * any accessor may build its whole dependency chain.
     */
    @Override public OkHttpClient httpClient() { return httpClientProvider.get(); }
    @Override public AnalyticsTracker analyticsTracker() { return analyticsTrackerProvider.get(); }
    @Override public AppTracker appTracker() { return appTrackerProvider.get(); }
    @Override public AccountEvents accountEvents() { return accountEventsProvider.get(); }
    /**
     * Returns the SessionStore, through the method reference assigned in initialize.
     */
    @Override public SessionProvider sessionProvider() { return sessionProvider.get(); }
    @Override public PostAuthenticationOperation postAuthenticationOperation() { return postAuthenticationOperationProvider.get(); }
    @Override public PostLogoutOperation postLogoutOperation() { return postLogoutOperationProvider.get(); }
    @Override public NavigationList navigationList() { return navigationListProvider.get(); }
    @Override public DeepLinkHandler deepLinkHandler() { return deepLinkHandlerProvider.get(); }
    @Override public IdentityClient identityConfig() { return identityClientProvider.get(); }
    @Override public ShopListConfig shopListConfig() { return shopListConfigProvider.get(); }
    @Override public RewardsConfig rewardsConfig() { return rewardsConfigProvider.get(); }
    @Override public ArticlesClient articlesClient() { return articlesClientProvider.get(); }
    @Override public WelcomeConfig welcomeConfig() { return welcomeConfigProvider.get(); }
    @Override public VcsConfig vcsConfig() { return vcsConfigProvider.get(); }
    @Override public PusherService pusherService() { return pusherServiceProvider.get(); }
    @Override public j.a.a.a.e.CoreSessionConfig coreSessionConfig() { return coreSessionConfigProvider.get(); }
    @Override public j.a.a.a.g.CoreScreenConfig coreScreenConfig() { return coreScreenConfigProvider.get(); }
    @Override public j.a.a.a.f.CoreFeatureConfig coreFeatureConfig() { return coreFeatureConfigProvider.get(); }
    @Override public j.a.a.a.h.CoreModuleConfig coreModuleConfig() { return coreModuleConfigProvider.get(); }

    /**
     * Only applicationModule has a setter. The other three module fields stay null until build()
     * creates them.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;
        private IdentityModule identityModule;
        private ShopsModule shopsModule;
        private DeepLinkModule deepLinkModule;

        private Builder() {
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // A null argument throws NullPointerException here, when it is passed in.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * The application module is required; the others have no state and are created when not
         * given.
         */
        public ApplicationComponent build() {
            // Throws IllegalStateException when applicationModule was never set; the component
            // cannot be built without it.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            if (identityModule == null) {
                identityModule = new IdentityModule();
            }
            if (shopsModule == null) {
                shopsModule = new ShopsModule();
            }
            if (deepLinkModule == null) {
                deepLinkModule = new DeepLinkModule();
            }
            // The builder is passed in whole; initialize reads its four module fields once and
            // does not keep the builder.
            return new DaggerApplicationComponent(this);
        }
    }
}
