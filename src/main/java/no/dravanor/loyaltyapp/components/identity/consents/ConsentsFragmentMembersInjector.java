/*
 * Dagger members injector for ConsentsFragment: injectMembers rejects a null target with
 * NullPointerException and otherwise fills the fragment's eventBus field from the provider.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ConsentsFragmentMembersInjector implements MembersInjector<ConsentsFragment>
{
	private final Provider<EventBus> eventBusProvider;

	public ConsentsFragmentMembersInjector(Provider<EventBus> eventBusProvider) {
		this.eventBusProvider = eventBusProvider;
	}

	public static MembersInjector<ConsentsFragment> create(Provider<EventBus> eventBusProvider) {
		return new ConsentsFragmentMembersInjector(eventBusProvider);
	}

	@Override
	public void injectMembers(ConsentsFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Assigns the package-private field directly, which is why this class sits in the
		// fragment's package.
		instance.eventBus = eventBusProvider.get();
	}
}
