/*
 * Supplies AccountEvents to the dependency graph by passing a tracker from trackerProvider into
 * IdentityModule.provideIdentityAnalytics and rejecting a null result.
 */
package no.dravanor.loyaltyapp.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tracking.events.AccountEvents;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;

public final class AnalyticsFactory implements Factory<AccountEvents> {
  private final IdentityModule module;

  private final Provider<AnalyticsTracker> trackerProvider;

  public AnalyticsFactory(IdentityModule module, Provider<AnalyticsTracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  public static Factory<AccountEvents> create(
      IdentityModule module,
      Provider<AnalyticsTracker> trackerProvider) {
    return new AnalyticsFactory(module, trackerProvider);
  }

  @Override
  public AccountEvents get() {
    // The tracker is fetched from its provider and the module method runs on every get() call, so
    // this factory keeps no result of its own. A null from the module makes checkNotNull throw
    // NullPointerException with the message below.
    AccountEvents result = module.provideIdentityAnalytics(trackerProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
