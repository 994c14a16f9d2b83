package no.dravanor.loyaltyapp.app;

import com.crashlytics.android.Crashlytics;

import h.y.d.l_2;

import j.a.a.a.b.a.p;

import k.x;

import no.dravanor.loyaltyapp.app.di.components.ApplicationComponent;
import no.dravanor.loyaltyapp.app.di.components.DaggerApplicationComponent;
import no.dravanor.loyaltyapp.app.di.modules.ApplicationModule;

public final class AppInitializer {
    public static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    /**
     * Creates a new client instance on every call.
     */
    private final x createHttpClient() {
        return new x();
    }

    /**
     * Order matters: crash reporting and the logging tree are set up before the component is
     * built. setComponent throws on a second call, so this must run once per process.
     */
    public final void initialize(App app) {
        l_2.e(app, "app");

        f.a.a.a.c_2.x(app.getApplicationContext(), new Crashlytics());
        o.a.a.e(new CrashlyticsTree());
        p.b(app);
        DaggerApplicationComponent.Builder builder = DaggerApplicationComponent.builder();
        builder.applicationModule(new ApplicationModule(app, createHttpClient()));
        ApplicationComponent component = builder.build();
        l_2.d(component, "DaggerApplicationCompone\u2026\n                .build()");
        app.setComponent(component);
    }
}
