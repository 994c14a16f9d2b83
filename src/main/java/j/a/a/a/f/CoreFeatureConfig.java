/*
 * Holds what the offers module needs and builds its network objects lazily on first use. offersApi
 * creates a Retrofit client whose OkHttp client is a copy of the shared one with an
 * AuthInterceptor added; the interceptor is built from the API key and the session and account
 * providers. offersRepository wraps that same API object once. Both getters are synchronized on
 * this object, so concurrent first calls still create only one instance of each. offerEvents, by
 * contrast, returns a new wrapper around the tracker on each call.
 */
package j.a.a.a.f;

import app.data.remote.settings.Settings;
import app.tracking.events.OfferEvents;
import app.tracking.impl.OfferEventsImpl;
import core.app.common.base.config.AppConfig;
import io.reactivex.schedulers.Schedulers;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.api.AuthInterceptor;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;
import no.dravanor.loyaltyapp.components.offers.tools.OfferActivationMode;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The offers module's config, which App hands the module through CoreFeatureConfigProvider: the
 * back end, the session, analytics and how offers are activated. It keeps the module's API client
 * and the one offers repository of the app.
 */
public final class CoreFeatureConfig implements AppConfig {
    private final Settings settings;
    private final OkHttpClient client;
    private final AnalyticsTracker tracker;
    private final SessionProvider sessionProvider;
    private final AccountProvider accountProvider;
    private final PostLogoutOperation postLogoutOperation;
    private final OfferActivationMode activationMode;
    /**
     * Null until offersApi is first called; read and written only under this object's lock.
     */
    private OffersApi offersApi;
    private OffersRepository offersRepository;

    public CoreFeatureConfig(Settings settings, OkHttpClient client, AnalyticsTracker tracker, SessionProvider sessionProvider,
             AccountProvider accountProvider, PostLogoutOperation postLogoutOperation,
             OfferActivationMode activationMode) {
        this.settings = settings;
        this.client = client;
        this.tracker = tracker;
        this.sessionProvider = sessionProvider;
        this.accountProvider = accountProvider;
        this.postLogoutOperation = postLogoutOperation;
        this.activationMode = activationMode;
    }

    @Override
    public OfferActivationMode getOfferActivationMode() {
        return activationMode;
    }

    /** Offers with an external URL are activated in the app's web view (WebActivateActivity). */
    @Override
    public boolean isWebViewEnabled() {
        return true;
    }

    /**
     * newBuilder gives a client that shares the base client's connection pool and dispatcher. The
     * auth interceptor is added only to this copy, so other users of the shared client send no
     * offers credentials.
     */
    public synchronized OffersApi offersApi() {
        if (offersApi == null) {
            offersApi = new Retrofit.Builder()
                    .baseUrl(settings.getApiBaseUrl())
                    .client(client.newBuilder()
                            .addInterceptor(new AuthInterceptor(settings.getApiKey(), sessionProvider, accountProvider))
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(OffersApi.class);
        }
        return offersApi;
    }

    public synchronized OffersRepository offersRepository() {
        if (offersRepository == null) {
            // offersApi() is called while this lock is already held; Java locks are reentrant, so
            // the nested synchronized call cannot deadlock.
            offersRepository = new OffersRepository(offersApi());
        }
        return offersRepository;
    }

    public OfferEvents offerEvents() {
        // Not cached: each call returns a new OfferEventsImpl around the same tracker.
        return new OfferEventsImpl(tracker);
    }

    public PostLogoutOperation postLogoutOperation() {
        return postLogoutOperation;
    }
}
