/*
 * Supplies DeepLinkHandler by resolving six providers and handing their values to
 * DeepLinkModule.provideDeepLinkHandler. The constructor and the static create only store the
 * module and providers. No provider is touched until get() runs, so building this factory never
 * triggers construction of the handler's dependencies. Each get() resolves all six again and calls
 * the module again, and the factory caches nothing between calls.
 */
package no.dravanor.loyaltyapp.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tracking.events.DeepLinkEvents;
import app.common.locale.LocaleProvider;
import app.deeplink.DeepLinkHandler;
import app.deeplink.paths.AppOpenListener;
import app.deeplink.paths.LinkProcessor;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import okhttp3.OkHttpClient;

public final class DeepLinkHandlerFactory implements Factory<DeepLinkHandler> {
  private final DeepLinkModule module;

  private final Provider<DeepLinkEvents> analyticsProvider;

  private final Provider<AppOpenListener> appOpenListenerProvider;

  private final Provider<SessionProvider> sessionProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<LinkProcessor> linkProcessorProvider;

  private final Provider<LocaleProvider> localeProvider;

  public DeepLinkHandlerFactory(
      DeepLinkModule module,
      Provider<DeepLinkEvents> analyticsProvider,
      Provider<AppOpenListener> appOpenListenerProvider,
      Provider<SessionProvider> sessionProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<LinkProcessor> linkProcessorProvider,
      Provider<LocaleProvider> localeProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.appOpenListenerProvider = appOpenListenerProvider;
    this.sessionProvider = sessionProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.linkProcessorProvider = linkProcessorProvider;
    this.localeProvider = localeProvider;
  }

  public static Factory<DeepLinkHandler> create(
      DeepLinkModule module,
      Provider<DeepLinkEvents> analyticsProvider,
      Provider<AppOpenListener> appOpenListenerProvider,
      Provider<SessionProvider> sessionProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<LinkProcessor> linkProcessorProvider,
      Provider<LocaleProvider> localeProvider) {
    return new DeepLinkHandlerFactory(module, analyticsProvider, appOpenListenerProvider, sessionProvider, okHttpClientProvider, linkProcessorProvider, localeProvider);
  }

  @Override
  public DeepLinkHandler get() {
    // The arguments follow the module method's parameter list: analytics, app-open listener,
    // session, HTTP client, link processor, locale. Each provider's get() runs in that
    // left-to-right order before the module method is entered. If a provider throws, construction
    // stops before the handler exists and the later providers are never asked.
    DeepLinkHandler result = module.provideDeepLinkHandler(analyticsProvider.get(), appOpenListenerProvider.get(), sessionProvider.get(), okHttpClientProvider.get(), linkProcessorProvider.get(), localeProvider.get());
    // A null from the module becomes a NullPointerException carrying this message, instead of
    // being handed on to whatever injected the handler.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
