/*
 * Dagger component for the opening-hours screen: every provider is a DoubleCheck around a lambda
 * over the two modules, and those lambdas read the other provider fields only when get is first
 * called, so building the component makes nothing. Config, events and repository come from
 * ApplicationModule; the navigation delegate, error texts, adapter and presenter come from
 * ActivityModule. inject hands four providers to the activity's members injector, while the
 * presenter is reached only through presenter().
 */
package lib.loyalty.app.modules.openinghours.di.components;

import app.tracking.events.OpeningHoursEvents;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import lib.loyalty.app.modules.core.ui.ErrorMessageFactory;
import lib.loyalty.app.modules.openinghours.Config;
import lib.loyalty.app.modules.openinghours.di.ApplicationModule;
import lib.loyalty.app.modules.openinghours.di.modules.ActivityModule;
import no.dravanor.loyaltyapp.components.opening_hours.api.OpeningHoursRepository;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursActivity;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursActivityMembersInjector;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursAdapter;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursPresenter;

/**
 * Wires ApplicationModule and ActivityModule. Every binding is wrapped in DoubleCheck, so each
 * object is created once per component; a provider must be assigned before the providers that
 * take it.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Shared by the events, the repository and the injected activity, so all three see one Config
     * object.
     */
    private Provider<Config> configProvider;
    private Provider<OpeningHoursEvents> eventsProvider;
    private Provider<OpeningHoursRepository> repositoryProvider;
    private Provider<NavigationDelegate> navigationDelegateProvider;
    private Provider<ErrorMessageFactory> errorMessageFactoryProvider;
    private Provider<OpeningHoursAdapter> adapterProvider;
    /**
     * Example: the first presenter() call makes the repository, which makes the Config, then the
     * events, which reuse that Config; later calls return the same presenter.
     */
    private Provider<OpeningHoursPresenter> presenterProvider;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        final ApplicationModule applicationModule = builder.applicationModule;
        final ActivityModule activityModule = builder.activityModule;
        this.configProvider = DoubleCheck.provider(applicationModule::provideConfig);
        this.eventsProvider = DoubleCheck.provider(() -> applicationModule.provideEvents(configProvider.get()));
        this.repositoryProvider = DoubleCheck.provider(() -> applicationModule.provideRepository(configProvider.get()));
        this.navigationDelegateProvider = DoubleCheck.provider(activityModule::provideNavigationDelegate);
        this.errorMessageFactoryProvider = DoubleCheck.provider(activityModule::provideErrorMessageFactory);
        this.adapterProvider = DoubleCheck.provider(activityModule::provideAdapter);
        this.presenterProvider = DoubleCheck.provider(
                () -> activityModule.providePresenter(repositoryProvider.get(), eventsProvider.get()));
    }

    @Override
    public void inject(OpeningHoursActivity activity) {
        // A new members injector per call, but its providers are cached, so injecting twice gives
        // the same delegate, adapter and error texts.
        OpeningHoursActivityMembersInjector.create(navigationDelegateProvider, errorMessageFactoryProvider,
                adapterProvider, configProvider).injectMembers(activity);
    }

    @Override
    public OpeningHoursPresenter presenter() {
        // Same instance on every call for this component; another component builds its own.
        return presenterProvider.get();
    }

    public static final class Builder {
        private ApplicationModule applicationModule;
        private ActivityModule activityModule;

        private Builder() {
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // A null module throws NullPointerException here, at the setter.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public ActivityComponent build() {
            // Each unset module throws IllegalStateException naming its class, so build needs both
            // setters called first.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            return new DaggerActivityComponent(this);
        }
    }
}
