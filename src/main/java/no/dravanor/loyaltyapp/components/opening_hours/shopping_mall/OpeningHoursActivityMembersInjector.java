/*
 * Dagger members injector for OpeningHoursActivity. It holds one Provider per injected field.
 * injectMembers assigns the result of each provider's get() to the activity's public fields
 * navigationDelegate, errorMessageFactory, openingHoursAdapter and config. create is a static
 * factory taking the same arguments as the constructor. Whether get() hands out a shared or a new
 * instance depends on the providers passed in.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import dagger.MembersInjector;
import javax.inject.Provider;
import lib.loyalty.app.modules.core.ui.ErrorMessageFactory;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import lib.loyalty.app.modules.openinghours.Config;

public final class OpeningHoursActivityMembersInjector implements MembersInjector<OpeningHoursActivity> {
  private final Provider<NavigationDelegate> navigationDelegateProvider;

  private final Provider<ErrorMessageFactory> errorMessageFactoryProvider;

  private final Provider<OpeningHoursAdapter> adapterProvider;

  private final Provider<Config> configProvider;

  public OpeningHoursActivityMembersInjector(
      Provider<NavigationDelegate> navigationDelegateProvider,
      Provider<ErrorMessageFactory> errorMessageFactoryProvider,
      Provider<OpeningHoursAdapter> adapterProvider,
      Provider<Config> configProvider) {
    this.navigationDelegateProvider = navigationDelegateProvider;
    this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    this.adapterProvider = adapterProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<OpeningHoursActivity> create(
      Provider<NavigationDelegate> navigationDelegateProvider,
      Provider<ErrorMessageFactory> errorMessageFactoryProvider,
      Provider<OpeningHoursAdapter> adapterProvider,
      Provider<Config> configProvider) {
    return new OpeningHoursActivityMembersInjector(navigationDelegateProvider, errorMessageFactoryProvider, adapterProvider, configProvider);
  }

  @Override
  public void injectMembers(OpeningHoursActivity instance) {
    // A null activity fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order; if a provider throws, the fields after it stay null.
    instance.navigationDelegate = navigationDelegateProvider.get();
    instance.errorMessageFactory = errorMessageFactoryProvider.get();
    instance.openingHoursAdapter = adapterProvider.get();
    instance.config = configProvider.get();
  }
}
