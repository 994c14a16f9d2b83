/*
 * Dagger component for the offer details screen: the CoreFeatureConfig given to the builder is its
 * only dependency, serving the presenter directly and the activity as its AppConfig. initialize
 * builds the members injector once and inject reuses it, handing the activity the navigation
 * delegate, presenter and config.
 */
package loyalty.app.sdk.components.offers.di.component;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import loyalty.app.sdk.components.offers.AppConfig;
import loyalty.app.sdk.components.offers.di.module.OfferDetailsModule;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity_MembersInjector;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsPresenter;

/**
 * Wires the offer details screen from the module's config (the dependencies) and the screen's
 * OfferDetailsModule. The navigation delegate and the presenter are created once per component.
 */
public final class DaggerOffersComponent implements OffersComponent {
    private Provider<j.a.a.a.f.CoreFeatureConfig> dependenciesProvider;
    private Provider<NavigationDelegate> navigationDelegateProvider;
    private Provider<OfferDetailsPresenter> presenterProvider;
    /**
     * Built once in initialize; holds the three providers above.
     */
    private MembersInjector<OfferDetailsActivity> offerDetailsActivityMembersInjector;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerOffersComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        final OfferDetailsModule module = builder.activityModule;
        // InstanceFactory hands back the very object set on the builder, with no caching since
        // nothing is created.
        this.dependenciesProvider = InstanceFactory.create(builder.dependencies);
        this.navigationDelegateProvider = DoubleCheck.provider(module::provideNavigationDelegate);
        // The presenter lambda runs on the first injection and not before; later injections get
        // the same presenter.
        this.presenterProvider = DoubleCheck.provider(() -> module.providePresenter(dependenciesProvider.get()));
        // The method reference compiles because CoreFeatureConfig is an AppConfig, so the
        // activity's AppConfig is the same config object.
        Provider<AppConfig> configProvider = dependenciesProvider::get;
        this.offerDetailsActivityMembersInjector = OfferDetailsActivity_MembersInjector.create(
                navigationDelegateProvider, presenterProvider, configProvider);
    }

    @Override
    public void inject(OfferDetailsActivity activity) {
        offerDetailsActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private j.a.a.a.f.CoreFeatureConfig dependencies;
        private OfferDetailsModule activityModule;

        private Builder() {
        }

        public Builder dependencies(j.a.a.a.f.CoreFeatureConfig dependencies) {
            // A null config throws NullPointerException at once rather than at build.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public Builder activityModule(OfferDetailsModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public OffersComponent build() {
            // Example: building with only the module set throws IllegalStateException whose
            // message is the config's canonical class name followed by " must be set".
            if (dependencies == null) {
                throw new IllegalStateException(j.a.a.a.f.CoreFeatureConfig.class.getCanonicalName() + " must be set");
            }
            if (activityModule == null) {
                throw new IllegalStateException(OfferDetailsModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerOffersComponent(this);
        }
    }
}
