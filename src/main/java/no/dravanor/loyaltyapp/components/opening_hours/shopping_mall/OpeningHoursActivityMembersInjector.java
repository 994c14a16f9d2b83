package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import lib.loyalty.app.modules.core.ui.ErrorMessageFactory;
import lib.loyalty.app.modules.core.ui.navigation.NavigationDelegate;
import lib.loyalty.app.modules.openinghours.Config;

/**
 * Fills the four injected fields of OpeningHoursActivity. Those fields must stay non-private,
 * because this class assigns them directly.
 */
public final class OpeningHoursActivityMembersInjector implements e.a<OpeningHoursActivity> {
  private final g.a.a<NavigationDelegate> navigationDelegateProvider;

  private final g.a.a<ErrorMessageFactory> errorMessageFactoryProvider;

  private final g.a.a<OpeningHoursAdapter> adapterProvider;

  private final g.a.a<Config> configProvider;

  public OpeningHoursActivityMembersInjector(
      g.a.a<NavigationDelegate> navigationDelegateProvider,
      g.a.a<ErrorMessageFactory> errorMessageFactoryProvider,
      g.a.a<OpeningHoursAdapter> adapterProvider,
      g.a.a<Config> configProvider) {
    this.navigationDelegateProvider = navigationDelegateProvider;
    this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    this.adapterProvider = adapterProvider;
    this.configProvider = configProvider;
  }

  public static e.a<OpeningHoursActivity> create(
      g.a.a<NavigationDelegate> navigationDelegateProvider,
      g.a.a<ErrorMessageFactory> errorMessageFactoryProvider,
      g.a.a<OpeningHoursAdapter> adapterProvider,
      g.a.a<Config> configProvider) {
    return new OpeningHoursActivityMembersInjector(navigationDelegateProvider, errorMessageFactoryProvider, adapterProvider, configProvider);
  }

  @Override
  public void injectMembers(OpeningHoursActivity instance) {
    // Fails fast with a clear message rather than a bare NullPointerException at the first
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes one get() from its provider per injectMembers call. Whether activities
    // share instances depends on the provider.
    instance.navigationDelegate = navigationDelegateProvider.get();
    instance.errorMessageFactory = errorMessageFactoryProvider.get();
    instance.openingHoursAdapter = adapterProvider.get();
    instance.config = configProvider.get();
  }
}
