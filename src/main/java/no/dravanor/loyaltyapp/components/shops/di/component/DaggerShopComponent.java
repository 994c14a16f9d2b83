/*
 * Builds the object graph of one shop list screen from an app module and an activity module.
 * initialize wraps each module method in a caching provider whose lambda fetches its inputs from
 * the other providers, so objects are created lazily on first use and reused afterwards. inject
 * hands these same providers to ShopCollectionActivityInjector, so the activity's fields and the
 * presenter from getPresenter come from one graph.
 */
package no.dravanor.loyaltyapp.components.shops.di.component;

import java.util.Locale;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lib.loyalty.android.common.ui.util.ErrorMapper;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.shops.PhoneNumberFormatter;
import no.dravanor.loyaltyapp.components.shops.ShopAdapter;
import no.dravanor.loyaltyapp.components.shops.ShopCollectionActivity;
import no.dravanor.loyaltyapp.components.shops.ShopCollectionActivityInjector;
import no.dravanor.loyaltyapp.components.shops.ShopListConfig;
import no.dravanor.loyaltyapp.components.shops.ShopPresenter;
import no.dravanor.loyaltyapp.components.shops.api.ShopsApi;
import no.dravanor.loyaltyapp.components.shops.di.ShopAppModule;
import no.dravanor.loyaltyapp.components.shops.di.module.ShopActivityModule;
import no.dravanor.loyaltyapp.components.shops.navigation.ShopNavigator;

/**
 * Wires ShopAppModule and ShopActivityModule. Every binding is wrapped in DoubleCheck, so each
 * object is created once per component (the adapter and the activity share one presenter); a
 * provider must be assigned before the providers that take it.
 */
public final class DaggerShopComponent implements ShopComponent {
    private Provider<ShopListConfig> configProvider;
    private Provider<Locale> localeProvider;
    private Provider<ShopsApi> shopsApiProvider;
    private Provider<NavigationDelegate> navigationDelegateProvider;
    private Provider<ErrorMapper> errorMapperProvider;
    private Provider<PhoneNumberFormatter> phoneFormatterProvider;
    private Provider<ShopNavigator> shopNavigatorProvider;
    private Provider<ShopPresenter> presenterProvider;
    private Provider<ShopAdapter> adapterProvider;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerShopComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        final ShopAppModule appModule = builder.appModule;
        final ShopActivityModule activityModule = builder.activityModule;
        // The lambdas read these provider fields only when get runs, after initialize has assigned
        // them all; the modules captured here are the ones the Builder received.
        this.configProvider = DoubleCheck.provider(appModule::provideConfig);
        // The locale is computed once from the config's locale provider; later changes are not
        // seen by this component.
        this.localeProvider = DoubleCheck.provider(() -> appModule.provideLocale(configProvider.get()));
        this.shopsApiProvider = DoubleCheck.provider(() -> appModule.provideShopsApi(configProvider.get()));
        this.navigationDelegateProvider = DoubleCheck.provider(
                () -> activityModule.provideNavigationDelegate(configProvider.get()));
        this.errorMapperProvider = DoubleCheck.provider(activityModule::provideErrorMapper);
        this.phoneFormatterProvider = DoubleCheck.provider(
                () -> activityModule.providePhoneNumberFormatter(configProvider.get(), localeProvider.get()));
        this.shopNavigatorProvider = DoubleCheck.provider(() -> activityModule.provideShopNavigator(configProvider.get()));
        this.presenterProvider = DoubleCheck.provider(
                () -> activityModule.providePresenter(shopsApiProvider.get(), configProvider.get()));
        // A first adapterProvider.get() builds whatever it needs that does not exist yet, e.g.
        // config, locale, phone formatter, API and presenter, before the adapter itself.
        this.adapterProvider = DoubleCheck.provider(() -> activityModule.provideAdapter(configProvider.get(),
                phoneFormatterProvider.get(), presenterProvider.get(), localeProvider.get()));
    }

    @Override
    public ShopPresenter getPresenter() {
        // Returns the cached presenter, creating it from the API and config on the first call.
        return presenterProvider.get();
    }

    @Override
    public void inject(ShopCollectionActivity activity) {
        // A new injector is created per call, but the providers keep their cached objects across
        // calls.
        ShopCollectionActivityInjector.create(navigationDelegateProvider, errorMapperProvider, adapterProvider,
                shopNavigatorProvider, phoneFormatterProvider, configProvider, localeProvider).injectMembers(activity);
    }

    /**
     * Collects both modules; each must be set, and non-null, before build.
     */
    public static final class Builder {
        private ShopAppModule appModule;
        private ShopActivityModule activityModule;

        private Builder() {
        }

        public Builder appModule(ShopAppModule appModule) {
            // Null is rejected here, at the setter, rather than at build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder activityModule(ShopActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public ShopComponent build() {
            // build fails when either module was never set.
            Preconditions.checkBuilderRequirement(appModule, ShopAppModule.class);
            Preconditions.checkBuilderRequirement(activityModule, ShopActivityModule.class);
            return new DaggerShopComponent(this);
        }
    }
}
