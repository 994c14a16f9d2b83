/*
 * Fills the three injected fields of OfferDetailsActivity from Dagger providers when the
 * component's inject is called in initDependencies. The activity itself must not be null.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import loyalty.app.sdk.components.offers.AppConfig;

/**
 * Holds one provider per injected field and reads each provider once per injection call.
 */
public final class OfferDetailsActivity_MembersInjector implements MembersInjector<OfferDetailsActivity> {
  private final Provider<NavigationDelegate> navigationDelegateProvider;

  private final Provider<OfferDetailsPresenter> presenterProvider;

  private final Provider<AppConfig> configProvider;

  public OfferDetailsActivity_MembersInjector(Provider<NavigationDelegate> navigationDelegateProvider,
      Provider<OfferDetailsPresenter> presenterProvider, Provider<AppConfig> configProvider) {
    this.navigationDelegateProvider = navigationDelegateProvider;
    this.presenterProvider = presenterProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<OfferDetailsActivity> create(
      Provider<NavigationDelegate> navigationDelegateProvider,
      Provider<OfferDetailsPresenter> presenterProvider, Provider<AppConfig> configProvider) {
    return new OfferDetailsActivity_MembersInjector(navigationDelegateProvider, presenterProvider, configProvider);
  }

  @Override
  public void injectMembers(OfferDetailsActivity instance) {
    if (instance == null) {
      // A null activity is rejected before any provider is read.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Plain field writes, which is why the activity's injected fields are public rather than
    // private.
    instance.navigationDelegate = navigationDelegateProvider.get();
    instance.presenter = presenterProvider.get();
    instance.config = configProvider.get();
  }
}
