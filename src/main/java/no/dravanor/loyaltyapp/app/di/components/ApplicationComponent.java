/*
 * Lists the application-wide objects that screens and other components read.
 * DaggerApplicationComponent backs each accessor with one provider. LauncherComponentHolder and
 * WebComponentHolder pass appTracker, sessionProvider and postAuthenticationOperation on as method
 * references.
 */
package no.dravanor.loyaltyapp.app.di.components;

import app.deeplink.DeepLinkHandler;
import app.tracking.events.AccountEvents;
import no.dravanor.loyaltyapp.app.AppTracker;
import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.components.articles.ArticlesClient;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.pusher.PusherService;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.shops.ShopListConfig;
import no.dravanor.loyaltyapp.components.vcs.VcsConfig;
import no.dravanor.loyaltyapp.components.welcome.WelcomeConfig;
import okhttp3.OkHttpClient;

/**
 * The application-wide objects. Every object here is created once per component.
 */
public interface ApplicationComponent {
    OkHttpClient httpClient();

    AnalyticsTracker analyticsTracker();

    AppTracker appTracker();

    AccountEvents accountEvents();

    /**
     * With DaggerApplicationComponent this is the SessionStore, the same object that is handed out
     * as the account provider.
     */
    SessionProvider sessionProvider();

    PostAuthenticationOperation postAuthenticationOperation();

    PostLogoutOperation postLogoutOperation();

    NavigationList navigationList();

    DeepLinkHandler deepLinkHandler();

    /**
     * Returns the IdentityClient itself, built from IdentityModule with the logged-in navigator
     * factory.
     */
    IdentityClient identityConfig();

    /**
     * Configured by ShopsModule's provideShops.
     */
    ShopListConfig shopListConfig();

    /**
     * The rewards configuration is the one built with the guest navigator factory.
     */
    RewardsConfig rewardsConfig();

    ArticlesClient articlesClient();

    WelcomeConfig welcomeConfig();

    VcsConfig vcsConfig();

    PusherService pusherService();

    j.a.a.a.e.CoreSessionConfig coreSessionConfig();

    j.a.a.a.g.CoreScreenConfig coreScreenConfig();

    j.a.a.a.f.CoreFeatureConfig coreFeatureConfig();

    j.a.a.a.h.CoreModuleConfig coreModuleConfig();
}
