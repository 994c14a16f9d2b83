/*
 * Singleton that sets up crash reporting and Timber logging and initializes the core library. It
 * then builds the Dagger ApplicationComponent from an ApplicationModule holding the app and a new
 * OkHttpClient, and installs it with App.setComponent. Because setComponent throws on a second
 * call, initialize can complete only once per App.
 */
package no.dravanor.loyaltyapp.app;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import kotlin.jvm.internal.Intrinsics;

import j.a.a.a.b.a.CoreLibrary;

import okhttp3.OkHttpClient;

import no.dravanor.loyaltyapp.app.di.components.ApplicationComponent;
import no.dravanor.loyaltyapp.app.di.components.DaggerApplicationComponent;
import no.dravanor.loyaltyapp.app.di.modules.ApplicationModule;
import timber.log.Timber;

public final class AppInitializer {
    public static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    private final OkHttpClient createHttpClient() {
        return new OkHttpClient();
    }

    public final void initialize(App app) {
        Intrinsics.checkNotNullParameter(app, "app");

        Fabric.with(app.getApplicationContext(), new Crashlytics());
        // Planted after Fabric.with, so the tree's Crashlytics calls go to an initialized kit.
        Timber.plant(new CrashlyticsTree());
        CoreLibrary.init(app);
        DaggerApplicationComponent.Builder builder = DaggerApplicationComponent.builder();
        builder.applicationModule(new ApplicationModule(app, createHttpClient()));
        ApplicationComponent component = builder.build();
        Intrinsics.checkNotNullExpressionValue(component, "DaggerApplicationCompone\u2026\n                .build()");
        app.setComponent(component);
    }
}
