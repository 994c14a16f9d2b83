package loyalty.app.sdk.components.offers.di;

import android.app.Application;

/**
 * Where the offers screens get the module's dependencies: the config the application hands on.
 */
public final class OffersModule {
    public static final OffersModule INSTANCE = new OffersModule();

    private OffersModule() {
    }

    /** The application must implement j.a.a.a.f.CoreFeatureConfigProvider. */
    public j.a.a.a.f.CoreFeatureConfig provideDependencies(Application application) {
        return ((j.a.a.a.f.CoreFeatureConfigProvider) application).getCoreFeatureConfig();
    }
}
