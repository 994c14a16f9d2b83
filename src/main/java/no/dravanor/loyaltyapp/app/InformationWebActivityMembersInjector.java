/*
 * Dagger members injector that sets the analytics field of an InformationWebActivity, resolving
 * the AppTracker from its provider at injection time rather than at construction.
 */
package no.dravanor.loyaltyapp.app;

import dagger.MembersInjector;
import java.util.Objects;
import javax.inject.Provider;

public final class InformationWebActivityMembersInjector implements MembersInjector<InformationWebActivity> {
    private final Provider<AppTracker> analyticsProvider;

    public InformationWebActivityMembersInjector(Provider<AppTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<InformationWebActivity> create(Provider<AppTracker> analyticsProvider) {
        return new InformationWebActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(InformationWebActivity informationWebActivity) {
        Objects.requireNonNull(informationWebActivity, "Cannot inject members into a null reference");
        // A null activity fails with a NullPointerException before the provider is asked, and each
        // injectMembers call asks it once.
        informationWebActivity.analytics = this.analyticsProvider.get();
    }
}
