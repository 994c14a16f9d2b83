/*
 * Dagger members injector that fills SetPasswordActivity's public launcherNavigator field from a
 * provider.
 */
package no.dravanor.loyaltyapp.components.identity.login.setpassword;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.LauncherNavigator;

public final class SetPasswordActivityInjector implements MembersInjector<SetPasswordActivity> {
    private final Provider<LauncherNavigator> launcherNavigatorProvider;

    public static MembersInjector<SetPasswordActivity> create(Provider<LauncherNavigator> launcherNavigatorProvider) {
        return new SetPasswordActivityInjector(launcherNavigatorProvider);
    }

    public SetPasswordActivityInjector(Provider<LauncherNavigator> launcherNavigatorProvider) {
        this.launcherNavigatorProvider = launcherNavigatorProvider;
    }

    @Override
    public void injectMembers(SetPasswordActivity setPasswordActivity) {
        Objects.requireNonNull(setPasswordActivity, "Cannot inject members into a null reference");
        // A null activity fails first with a NullPointerException carrying the message above.
        // Otherwise the provider is asked anew on each injection, so the field gets whatever
        // instance it supplies at that call.
        setPasswordActivity.launcherNavigator = this.launcherNavigatorProvider.get();
    }
}
