/*
 * Supplies an AuthenticationNavigatorFactory from IdentityModule.provideLoggedInNavigatorFactory;
 * it needs no providers, only the module.
 */
package no.dravanor.loyaltyapp.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import no.dravanor.loyaltyapp.components.identity.session.AuthenticationNavigatorFactory;

public final class SessionConfigFactory implements Factory<AuthenticationNavigatorFactory> {
  private final IdentityModule module;

  public SessionConfigFactory(IdentityModule module) {
    this.module = module;
  }

  public static Factory<AuthenticationNavigatorFactory> create(IdentityModule module) {
    return new SessionConfigFactory(module);
  }

  @Override
  public AuthenticationNavigatorFactory get() {
    // SessionConfigAltFactory produces the same type by calling the guest method instead, so the
    // two factories differ only in which module method they call.
    AuthenticationNavigatorFactory result = module.provideLoggedInNavigatorFactory();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
