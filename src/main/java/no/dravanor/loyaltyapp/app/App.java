/*
 * Application entry point that, in onCreate, sets the Polish locale and has AppInitializer build
 * and install the dependency component. It then sets up font inflation, starts the pusher, VCS,
 * consent and core session singletons, reruns the post-authentication step for a stored session,
 * and installs a Picasso singleton over the component's HTTP client. It implements a set of
 * provider interfaces whose getters each return one object from that component. Those getters and
 * getComponent throw if called before setComponent has run, so they depend on onCreate having
 * reached AppInitializer.initialize.
 */
package no.dravanor.loyaltyapp.app;

import android.app.Application;
import android.content.res.Configuration;

import com.facebook.appevents.AppEventsLogger;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import no.dravanor.loyaltyapp.app.di.components.ApplicationComponent;
import no.dravanor.loyaltyapp.components.articles.ArticlesClient;
import no.dravanor.loyaltyapp.components.articles.ArticlesClientProvider;
import no.dravanor.loyaltyapp.components.identity.ConsentGate;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.IdentityConfigProvider;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.pusher.PusherManager;
import no.dravanor.loyaltyapp.components.pusher.PusherService;
import no.dravanor.loyaltyapp.components.pusher.PusherServiceProvider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfigProvider;
import no.dravanor.loyaltyapp.components.shops.ShopListConfig;
import no.dravanor.loyaltyapp.components.shops.ShopListConfigProvider;
import no.dravanor.loyaltyapp.components.vcs.VcsChecker;
import no.dravanor.loyaltyapp.components.vcs.VcsConfig;
import no.dravanor.loyaltyapp.components.vcs.VcsConfigProvider;
import no.dravanor.loyaltyapp.components.welcome.WelcomeConfig;
import no.dravanor.loyaltyapp.components.welcome.WelcomeConfigProvider;
import no.dravanor.loyaltyapp.nowa_stacja.R;

public final class App extends Application implements ArticlesClientProvider, IdentityConfigProvider, j.a.a.a.f.CoreFeatureConfigProvider,
        ShopListConfigProvider, WelcomeConfigProvider, PusherServiceProvider, j.a.a.a.g.CoreScreenConfigProvider,
        j.a.a.a.h.CoreModuleConfigProvider, VcsConfigProvider, RewardsConfigProvider, j.a.a.a.e.CoreSessionConfigProvider {

    /**
     * Null until setComponent stores it; setComponent accepts only one value per App instance.
     */
    private ApplicationComponent component;

    /**
     * Runs the post-authentication operation when a session already exists.
     */
    private final Unit registerSessionListener() {
        // Runs the post-authentication operation at startup only when a stored session exists;
        // returns Unit.INSTANCE on that path and null otherwise, and onCreate ignores the result.
        SessionProvider sessionProvider;
        Session session;
        // Each assignment inside the condition runs only when the previous test passed, so a
        // missing component, provider or session ends with null and no operation.
        if (component != null && (sessionProvider = component.sessionProvider()) != null
                && (session = sessionProvider.getSession()) != null) {
            ApplicationComponent current = component;
            Intrinsics.checkNotNull(current);
            current.postAuthenticationOperation().execute(session);
            return Unit.INSTANCE;
        }
        return null;
    }

    @Override
    public PusherService getPusherService() {
        // Every provider getter below follows the same pattern: read the field, throw via
        // checkNotNull if it is still null, then return the component's object.
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.pusherService();
    }

    @Override
    public RewardsConfig getConfig() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.rewardsConfig();
    }

    @Override
    public IdentityClient getIdentityConfig() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.identityConfig();
    }

    @Override
    public j.a.a.a.e.CoreSessionConfig getCoreSessionConfig() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.coreSessionConfig();
    }

    @Override
    public VcsConfig getVcsConfig() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.vcsConfig();
    }

    @Override
    public j.a.a.a.g.CoreScreenConfig getCoreScreenConfig() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.coreScreenConfig();
    }

    @Override
    public ShopListConfig getShopListConfig() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.shopListConfig();
    }

    @Override
    public WelcomeConfig getWelcomeConfig() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.welcomeConfig();
    }

    @Override
    public j.a.a.a.f.CoreFeatureConfig getCoreFeatureConfig() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.coreFeatureConfig();
    }

    @Override
    public ArticlesClient getArticlesClient() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.articlesClient();
    }

    @Override
    public j.a.a.a.h.CoreModuleConfig getCoreModuleConfig() {
        ApplicationComponent current = component;
        Intrinsics.checkNotNull(current);
        return current.coreModuleConfig();
    }

    /**
     * Public accessor for other code, with the same null guard as the provider getters.
     */
    public ApplicationComponent getComponent() {
        ApplicationComponent current = this.component;
        Intrinsics.checkNotNull(current);
        return current;
    }

    public final void setComponent(ApplicationComponent component) {
        Intrinsics.checkNotNullParameter(component, "component");
        // The first call stores the component and any later call throws, so objects handed out by
        // the getters always come from a single component.
        if (this.component == null) {
            this.component = component;
            return;
        }
        throw new RuntimeException("application component already initialized!");
    }

    @Override // android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        // Calls the locale helper with the Polish locale after super has handled each
        // configuration change, just as onCreate does at start.
        j.a.a.a.b.a.LocaleHelper.setLocale(this, LocaleHolder.polishLocale);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Runs before the initializer and before the font path is read with getString below.
        j.a.a.a.b.a.LocaleHelper.setLocale(this, LocaleHolder.polishLocale);

        // Must run before anything that reads the component: registerSessionListener and the
        // Picasso downloader both use it.
        AppInitializer.INSTANCE.initialize(this);
        ViewPump.Builder builder = ViewPump.builder();
        // The interceptor makes inflated views use the font whose path is the font_path string
        // resource, with fontPath as the attribute that can override it per view.
        builder.addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder().setDefaultFontPath(getString(R.string.font_path)).setFontAttrId(R.attr.fontPath).build()));

        // ViewPump.init installs the built configuration globally for later inflation.
        ViewPump.init(builder.build());
        PusherManager.INSTANCE.initialize(this);
        VcsChecker.initialize(this);
        ConsentGate.initialize(this);
        j.a.a.a.e.CoreSession.INSTANCE.init(this);
        // Placed after PusherManager and CoreSession are initialized because the session
        // operation uses both.
        registerSessionListener();
        // Reports an app activation event through the Facebook SDK.
        AppEventsLogger.activateApp(this);
        // The initializer has already set the component at this point, so the downloader gets the
        // component's OkHttp client rather than null.
        Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new OkHttp3Downloader(component != null ? component.httpClient() : null)).build());
    }
}
