/*
 * Injects the launcher activity; LauncherComponentHolder implements it on an application
 * component.
 */
package no.dravanor.loyaltyapp.app.di.component;

import no.dravanor.loyaltyapp.app.LauncherActivity;

public interface LauncherComponent {
    void inject(LauncherActivity activity);
}
