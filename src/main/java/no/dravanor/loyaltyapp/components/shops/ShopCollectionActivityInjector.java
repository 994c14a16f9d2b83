/*
 * Dagger members injector for ShopCollectionActivity. It holds one Provider per injected field,
 * and injectMembers takes a value from each provider and assigns it directly to the matching field
 * of the activity. The static create method only forwards to the constructor. Whether each get
 * call yields a shared or a new instance is decided by the providers, not by this class.
 */
package no.dravanor.loyaltyapp.components.shops;

import java.util.Locale;

import dagger.MembersInjector;
import javax.inject.Provider;
import lib.loyalty.android.common.ui.util.ErrorMapper;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.shops.navigation.ShopNavigator;

public final class ShopCollectionActivityInjector
    implements MembersInjector<ShopCollectionActivity> {
  /**
   * mainNavigationProvider supplies the activity's navigationDelegate field; the other providers
   * match their fields by name.
   */
  private final Provider<NavigationDelegate> mainNavigationProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<ShopAdapter> adapterProvider;

  private final Provider<ShopNavigator> shopNavigatorProvider;

  private final Provider<PhoneNumberFormatter> phoneFormatterProvider;

  private final Provider<ShopListConfig> configProvider;

  private final Provider<Locale> localeProvider;

  public ShopCollectionActivityInjector(
      Provider<NavigationDelegate> mainNavigationProvider,
      Provider<ErrorMapper> errorMapperProvider,
      Provider<ShopAdapter> adapterProvider,
      Provider<ShopNavigator> shopNavigatorProvider,
      Provider<PhoneNumberFormatter> phoneFormatterProvider,
      Provider<ShopListConfig> configProvider,
      Provider<Locale> localeProvider) {
    this.mainNavigationProvider = mainNavigationProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.adapterProvider = adapterProvider;
    this.shopNavigatorProvider = shopNavigatorProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.configProvider = configProvider;
    this.localeProvider = localeProvider;
  }

  public static MembersInjector<ShopCollectionActivity> create(
      Provider<NavigationDelegate> mainNavigationProvider,
      Provider<ErrorMapper> errorMapperProvider,
      Provider<ShopAdapter> adapterProvider,
      Provider<ShopNavigator> shopNavigatorProvider,
      Provider<PhoneNumberFormatter> phoneFormatterProvider,
      Provider<ShopListConfig> configProvider,
      Provider<Locale> localeProvider) {
    return new ShopCollectionActivityInjector(mainNavigationProvider, errorMapperProvider, adapterProvider, shopNavigatorProvider, phoneFormatterProvider, configProvider, localeProvider);
  }

  @Override
  public void injectMembers(ShopCollectionActivity instance) {
    // A null target is rejected before any field is touched, so a failure never leaves the
    // activity partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because the activity's @Inject fields are package-private and this
    // class sits in the same package; making them private would break this.
    instance.navigationDelegate = mainNavigationProvider.get();
    instance.errorMapper = errorMapperProvider.get();
    instance.adapter = adapterProvider.get();
    instance.shopNavigator = shopNavigatorProvider.get();
    instance.phoneFormatter = phoneFormatterProvider.get();
    instance.config = configProvider.get();
    instance.locale = localeProvider.get();
  }
}
