/*
 * Injects the web activities' fields from an ApplicationComponent. The Builder requires the
 * application component and an ActivityModule, keeps the component, and each inject overload
 * builds the matching members injector. All three overloads use the same source, the component's
 * app tracker.
 */
package no.dravanor.loyaltyapp.app.di.component;

import dagger.internal.Preconditions;
import no.dravanor.loyaltyapp.app.HomeWebActivity;
import no.dravanor.loyaltyapp.app.HomeWebActivityMembersInjector;
import no.dravanor.loyaltyapp.app.InformationWebActivity;
import no.dravanor.loyaltyapp.app.InformationWebActivityMembersInjector;
import no.dravanor.loyaltyapp.app.WebActivity;
import no.dravanor.loyaltyapp.app.WebActivityMembersInjector;
import no.dravanor.loyaltyapp.app.di.ActivityModule;
import no.dravanor.loyaltyapp.app.di.components.ApplicationComponent;

/**
 * Builds the web pages' component on the application component.
 */
public final class WebComponentHolder implements WebComponent {
    private final ApplicationComponent appComponent;

    private WebComponentHolder(ApplicationComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(HomeWebActivity activity) {
        // Each activity has its own members injector, but all three receive only the app tracker,
        // passed as a provider. With DaggerApplicationComponent, every read yields the same
        // tracker.
        HomeWebActivityMembersInjector.create(appComponent::appTracker).injectMembers(activity);
    }

    @Override
    public void inject(InformationWebActivity activity) {
        InformationWebActivityMembersInjector.create(appComponent::appTracker).injectMembers(activity);
    }

    @Override
    public void inject(WebActivity activity) {
        WebActivityMembersInjector.create(appComponent::appTracker).injectMembers(activity);
    }

    public static final class Builder {
        private ApplicationComponent appComponent;
        private ActivityModule activityModule;

        private Builder() {
        }

        public Builder appComponent(ApplicationComponent appComponent) {
            // A null argument throws NullPointerException at once, not later in build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public WebComponent build() {
            // Throws IllegalStateException if either setter was skipped, so both must be called
            // before build.
            Preconditions.checkBuilderRequirement(appComponent, ApplicationComponent.class);
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            return new WebComponentHolder(appComponent);
        }
    }
}
