/*
 * Injects the launcher activity's fields from an ApplicationComponent. The Builder requires both
 * the application component and an ActivityModule before build, keeps the component, and inject
 * passes three of its accessors to the launcher's members injector.
 */
package no.dravanor.loyaltyapp.app.di.component;

import dagger.internal.Preconditions;
import no.dravanor.loyaltyapp.app.LauncherActivity;
import no.dravanor.loyaltyapp.app.LauncherActivityMembersInjector;
import no.dravanor.loyaltyapp.app.di.ActivityModule;
import no.dravanor.loyaltyapp.app.di.components.ApplicationComponent;

/**
 * Builds the launcher's component on the application component.
 */
public final class LauncherComponentHolder implements LauncherComponent {
    private final ApplicationComponent appComponent;

    private LauncherComponentHolder(ApplicationComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(LauncherActivity activity) {
        // The accessors are passed as providers, so the tracker, session provider and
        // post-authentication operation are fetched when the injector reads them. With
        // DaggerApplicationComponent, each call returns that component's one shared object.
        LauncherActivityMembersInjector.create(appComponent::appTracker, appComponent::sessionProvider,
                appComponent::postAuthenticationOperation).injectMembers(activity);
    }

    public static final class Builder {
        private ApplicationComponent appComponent;
        private ActivityModule activityModule;

        private Builder() {
        }

        public Builder appComponent(ApplicationComponent appComponent) {
            // A null argument throws NullPointerException here, before build is reached.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public LauncherComponent build() {
            // Each check throws IllegalStateException if its setter was never called, so both
            // setters must run before build.
            Preconditions.checkBuilderRequirement(appComponent, ApplicationComponent.class);
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            return new LauncherComponentHolder(appComponent);
        }
    }
}
