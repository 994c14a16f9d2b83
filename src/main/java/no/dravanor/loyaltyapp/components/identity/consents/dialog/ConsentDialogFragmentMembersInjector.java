/*
 * Dagger members injector for ConsentDialogFragment: it fills the public presenter field from its
 * provider. A null fragment skips the assignment and throws NullPointerException.
 */
package no.dravanor.loyaltyapp.components.identity.consents.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsentDialogFragmentMembersInjector implements MembersInjector<ConsentDialogFragment> {
    private final Provider<ConsentDialogPresenter> presenterProvider;

    public ConsentDialogFragmentMembersInjector(Provider<ConsentDialogPresenter> provider) {
        presenterProvider = provider;
    }

    public static MembersInjector<ConsentDialogFragment> create(Provider<ConsentDialogPresenter> provider) {
        return new ConsentDialogFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(ConsentDialogFragment consentDialogFragment) {
        if (consentDialogFragment != null) {
            // Each call does its own provider lookup and overwrites any presenter already set.
            consentDialogFragment.presenter = presenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
