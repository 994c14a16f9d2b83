/*
 * Supplies an AuthenticationNavigatorFactory from IdentityModule.provideGuestNavigatorFactory; it
 * needs only the module and no other dependency.
 */
package no.dravanor.loyaltyapp.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import no.dravanor.loyaltyapp.components.identity.session.AuthenticationNavigatorFactory;

public final class SessionConfigAltFactory implements Factory<AuthenticationNavigatorFactory> {
  private final IdentityModule module;

  public SessionConfigAltFactory(IdentityModule module) {
    this.module = module;
  }

  public static Factory<AuthenticationNavigatorFactory> create(IdentityModule module) {
    return new SessionConfigAltFactory(module);
  }

  @Override
  public AuthenticationNavigatorFactory get() {
    // Differs from SessionConfigFactory only in calling the guest method. The module method runs
    // again on every get().
    AuthenticationNavigatorFactory result = module.provideGuestNavigatorFactory();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
