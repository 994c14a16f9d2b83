/*
 * Supplies ShopListConfig by resolving five providers (tracker, settings, HTTP client, session and
 * account) and passing their values to ShopsModule.provideShops. Construction only stores the
 * module and the providers, and all resolution happens in get(). Each get() calls the module
 * again. A null result is rejected with a NullPointerException carrying the fixed message.
 */
package no.dravanor.loyaltyapp.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.remote.settings.Settings;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.shops.ShopListConfig;
import okhttp3.OkHttpClient;

public final class ShopFactory implements Factory<ShopListConfig> {
  private final ShopsModule module;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionProvider> sessionProvider;

  private final Provider<AccountProvider> accountProvider;

  public ShopFactory(
      ShopsModule module,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<Settings> settingsProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionProvider> sessionProvider,
      Provider<AccountProvider> accountProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sessionProvider = sessionProvider;
    this.accountProvider = accountProvider;
  }

  public static Factory<ShopListConfig> create(
      ShopsModule module,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<Settings> settingsProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionProvider> sessionProvider,
      Provider<AccountProvider> accountProvider) {
    // Returns a new factory on each call. Holding the factory does not resolve any dependency.
    return new ShopFactory(
        module,
        trackerProvider,
        settingsProvider,
        okHttpClientProvider,
        sessionProvider,
        accountProvider);
  }

  @Override
  public ShopListConfig get() {
    // Arguments are resolved left to right in the order provideShops declares them. Each provider
    // has a distinct type argument, so reordering them fails to compile. A provider that throws
    // aborts the call before provideShops runs.
    ShopListConfig result = module.provideShops(trackerProvider.get(), settingsProvider.get(),
        okHttpClientProvider.get(), sessionProvider.get(), accountProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
