/*
 * Builds and holds the rewards object graph. The builder either takes a RewardsModule and yields
 * this component, or takes an activity module plus an existing component and yields an
 * activity-level component instead. The constructor wires every provider once in initialize, and
 * most are wrapped in DoubleCheck, so each of those objects is made on first request and then
 * shared for the component's life. The getters just read their provider, and the inject methods
 * hand each activity or fragment to a new activity-level component built over this one.
 */
package no.dravanor.loyaltyapp.components.rewards.di.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.rewards.RewardsActivity;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.api.AuthInterceptor;
import no.dravanor.loyaltyapp.components.rewards.api.AuthInterceptor_Factory;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApi;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApiManager;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApiManager_Factory;
import no.dravanor.loyaltyapp.components.rewards.di.module.ActivityModule;
import no.dravanor.loyaltyapp.components.rewards.di.modules.ConfigModule;
import no.dravanor.loyaltyapp.components.rewards.di.modules.ContextModule;
import no.dravanor.loyaltyapp.components.rewards.di.modules.HttpClientModule;
import no.dravanor.loyaltyapp.components.rewards.di.modules.IdentityModuleProvider;
import no.dravanor.loyaltyapp.components.rewards.di.modules.RewardsApiModule;
import no.dravanor.loyaltyapp.components.rewards.di.modules.RewardsModule;
import no.dravanor.loyaltyapp.components.rewards.di.modules.SessionModule;
import no.dravanor.loyaltyapp.components.rewards.di.modules.SessionStoreModule;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepository;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepositoryModule;
import no.dravanor.loyaltyapp.components.rewards.overview.RewardsOverviewFragment;
import no.dravanor.loyaltyapp.components.rewards.shop.adapter.RewardsViewModelFactory;
import no.dravanor.loyaltyapp.components.rewards.shop.adapter.ViewModelFactoryModule;

public final class DaggerRewardsComponent implements RewardsComponent {
    /**
     * Each field is assigned once, in initialize, and is then read by the matching getter or
     * passed as a dependency to providers created later.
     */
    private Provider<Context> contextProvider;
    private Provider<AccountProvider> sessionStoreProvider;
    private Provider<PostLogoutOperation> identityRepositoryProvider;
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<RewardsConfig> configProvider;
    private Provider<AuthInterceptor> authInterceptorProvider;
    private Provider<RewardsApi> rewardsApiProvider;
    private Provider<RewardsApiManager> rewardsApiManagerProvider;
    private Provider<SessionProvider> identityModuleProvider;
    private Provider<RewardsRepository> rewardsRepositoryProvider;
    private Provider<RewardsViewModelFactory> viewModelFactoryProvider;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerRewardsComponent(Builder builder) {
        this.initialize(builder);
    }

    /**
     * Order matters: each factory receives the current value of the provider fields it depends on.
     * So configProvider must be assigned before the HTTP client, interceptor, API, session and
     * identity providers, rewardsApiProvider before the API manager, and identityModuleProvider
     * before the repository; moving a line up would hand a factory a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // DoubleCheck calls the underlying provider on the first get() only and returns the cached
        // object afterwards, under double-checked locking.
        this.contextProvider = DoubleCheck.provider(ContextModule.create(builder.module));
        this.configProvider = DoubleCheck.provider(ConfigModule.create(builder.module));
        this.httpClientProvider = DoubleCheck.provider(HttpClientModule.create(builder.module, this.configProvider));
        // Left unwrapped, so every get() goes straight to the factory and any caching is the
        // factory's own.
        this.authInterceptorProvider = AuthInterceptor_Factory.create(this.configProvider);
        this.rewardsApiProvider = DoubleCheck.provider(RewardsApiModule.create(builder.module, this.configProvider, this.authInterceptorProvider));
        this.rewardsApiManagerProvider = RewardsApiManager_Factory.create(this.rewardsApiProvider);
        this.sessionStoreProvider = DoubleCheck.provider(SessionStoreModule.create(builder.module, this.configProvider));
        this.identityRepositoryProvider = DoubleCheck.provider(SessionModule.create(builder.module, this.configProvider));
        this.identityModuleProvider = DoubleCheck.provider(IdentityModuleProvider.create(builder.module, this.configProvider));
        this.rewardsRepositoryProvider = DoubleCheck.provider(RewardsRepositoryModule.create(this.identityModuleProvider));
        this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryModule.create());
    }

    @Override
    public AccountProvider getSessionStore() {
        return this.sessionStoreProvider.get();
    }

    @Override
    public Context getContext() {
        return this.contextProvider.get();
    }

    @Override
    public OkHttpClient getHttpClient() {
        return this.httpClientProvider.get();
    }

    @Override
    public PostLogoutOperation getIdentityRepository() {
        return this.identityRepositoryProvider.get();
    }

    @Override
    public RewardsRepository getRewardsRepository() {
        return this.rewardsRepositoryProvider.get();
    }

    @Override
    public RewardsConfig getRewardsConfig() {
        return this.configProvider.get();
    }

    @Override
    public RewardsViewModelFactory getRewardsViewModelFactory() {
        return this.viewModelFactoryProvider.get();
    }

    @Override
    public RewardsApiManager getRewardsApiManager() {
        return this.rewardsApiManagerProvider.get();
    }

    /**
     * The app-level component injects through an activity-level component for the instance's
     * activity.
     */
    @Override
    public void inject(RewardsActivity activity) {
        // A fresh activity-level component is made on every call; nothing from an earlier inject
        // is reused.
        new DaggerRewardsActivityComponent(this, new ActivityModule(activity)).inject(activity);
    }

    @Override
    public void inject(RewardsOverviewFragment fragment) {
        // The fragment's host activity is used, and requireActivity throws IllegalStateException
        // when the fragment is not attached, so this must run after attachment.
        new DaggerRewardsActivityComponent(this, new ActivityModule(fragment.requireActivity())).inject(fragment);
    }

    /**
     * Collects either a RewardsModule for this component, or dependencies plus an activity module
     * for an activity-level one; which fields are set decides what build returns.
     */
    public static final class Builder {
        private RewardsModule module;
        private RewardsComponent dependencies;
        private ActivityModule activityModule;

        private Builder() {
        }

        /** The app-level component whose objects an activity-level component hands on. */
        public Builder rewardsDependencies(RewardsComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Does the same as rewardsDependencies under a second name.
         */
        public Builder appComponent(RewardsComponent dependencies) {
            return rewardsDependencies(dependencies);
        }

        /** With this module, build() makes an activity-level component on the dependencies. */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails
         * here rather than in build.
         */
        public Builder setModule(RewardsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public RewardsComponent build() {
            // An activity module takes precedence, and when it is set any RewardsModule is
            // ignored. For example, setModule(m) then activityModule(a) with no dependencies
            // throws IllegalStateException naming RewardsComponent.
            if (activityModule != null) {
                if (dependencies == null) {
                    throw new IllegalStateException(RewardsComponent.class.getCanonicalName() + " must be set");
                }
                return new DaggerRewardsActivityComponent(dependencies, activityModule);
            }
            // Reached only without an activity module; a builder with nothing set fails here, with
            // a message naming RewardsModule.
            if (module == null) {
                throw new IllegalStateException(RewardsModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerRewardsComponent(this);
        }
    }
}
