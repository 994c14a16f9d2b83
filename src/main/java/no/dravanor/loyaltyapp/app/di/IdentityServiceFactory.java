/*
 * Supplies the identity client to the dependency graph. The constructor and create store an
 * IdentityModule plus one provider per dependency, and get() resolves every provider and hands the
 * values to provideIdentityClient. The dependencies are analytics, post-login and post-logout
 * operations, settings, a navigator factory, the account repository, a member-ID parser, an HTTP
 * client, locale, account and OAuth; all of them pass through that single module call. Nothing is
 * resolved at construction and no result is cached, so each get() asks every provider again and
 * builds a new client through the module.
 */
package no.dravanor.loyaltyapp.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tracking.events.AccountEvents;
import app.data.remote.settings.Settings;
import app.common.locale.LocaleProvider;
import no.dravanor.loyaltyapp.app.oauth.OAuthProvider;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberIdParserContract;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.AuthenticationNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.account.AccountRepository;
import okhttp3.OkHttpClient;

/**
 * Builds the IdentityClient from eleven dependencies.
 */
public final class IdentityServiceFactory implements Factory<IdentityClient> {
  /**
   * The module instance whose provideIdentityClient does the actual construction; this factory
   * only gathers that method's arguments.
   */
  private final IdentityModule module;

  /**
   * Supplies AccountEvents, the type that AnalyticsFactory in this package produces from a
   * tracker.
   */
  private final Provider<AccountEvents> analyticsClientProvider;

  private final Provider<PostAuthenticationOperation> postAuthenticationOperationProvider;

  private final Provider<PostLogoutOperation> postLogoutOperationProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Supplies AuthenticationNavigatorFactory, the type that both SessionConfigFactory and
   * SessionConfigAltFactory produce through different module methods. Which of them backs this
   * provider depends on what the caller passes to the constructor or create.
   */
  private final Provider<AuthenticationNavigatorFactory> navigatorFactoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<MemberIdParserContract> memberIdParserProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<LocaleProvider> localeProvider;

  private final Provider<AccountProvider> accountProvider;

  private final Provider<OAuthProvider> oauthProvider;

  public IdentityServiceFactory(
      IdentityModule module,
      Provider<AccountEvents> analyticsClientProvider,
      Provider<PostAuthenticationOperation> postAuthenticationOperationProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<Settings> settingsProvider,
      Provider<AuthenticationNavigatorFactory> navigatorFactoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MemberIdParserContract> memberIdParserProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<LocaleProvider> localeProvider,
      Provider<AccountProvider> accountProvider,
      Provider<OAuthProvider> oauthProvider) {
    this.module = module;
    this.analyticsClientProvider = analyticsClientProvider;
    this.postAuthenticationOperationProvider = postAuthenticationOperationProvider;
    this.postLogoutOperationProvider = postLogoutOperationProvider;
    this.settingsProvider = settingsProvider;
    this.navigatorFactoryProvider = navigatorFactoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.memberIdParserProvider = memberIdParserProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.localeProvider = localeProvider;
    this.accountProvider = accountProvider;
    this.oauthProvider = oauthProvider;
  }

  /**
   * Returns a new factory on each call and checks nothing. Every provider parameter has a distinct
   * type argument, so a misordered argument list fails to compile rather than wiring the wrong
   * dependency.
   */
  public static Factory<IdentityClient> create(
      IdentityModule module,
      Provider<AccountEvents> analyticsClientProvider,
      Provider<PostAuthenticationOperation> postAuthenticationOperationProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<Settings> settingsProvider,
      Provider<AuthenticationNavigatorFactory> navigatorFactoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MemberIdParserContract> memberIdParserProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<LocaleProvider> localeProvider,
      Provider<AccountProvider> accountProvider,
      Provider<OAuthProvider> oauthProvider) {
    return new IdentityServiceFactory(
        module,
        analyticsClientProvider,
        postAuthenticationOperationProvider,
        postLogoutOperationProvider,
        settingsProvider,
        navigatorFactoryProvider,
        accountRepositoryProvider,
        memberIdParserProvider,
        okHttpClientProvider,
        localeProvider,
        accountProvider,
        oauthProvider);
  }

  @Override
  public IdentityClient get() {
    // Providers are resolved left to right in the module method's parameter order, analytics first
    // and OAuth last. If one throws, provideIdentityClient never runs and the later providers are
    // not touched. A single get() can therefore trigger construction of many objects, depending on
    // how each provider is bound.
    IdentityClient result = module.provideIdentityClient(analyticsClientProvider.get(), postAuthenticationOperationProvider.get(), postLogoutOperationProvider.get(), settingsProvider.get(), navigatorFactoryProvider.get(), accountRepositoryProvider.get(), memberIdParserProvider.get(), okHttpClientProvider.get(), localeProvider.get(), accountProvider.get(), oauthProvider.get());
    // A null from the module becomes a NullPointerException with this message at the point of
    // injection.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
