/*
 * Injects the three web activities; WebComponentHolder implements it on an application component.
 */
package no.dravanor.loyaltyapp.app.di.component;

import no.dravanor.loyaltyapp.app.HomeWebActivity;
import no.dravanor.loyaltyapp.app.InformationWebActivity;
import no.dravanor.loyaltyapp.app.WebActivity;

public interface WebComponent {
    void inject(HomeWebActivity activity);

    void inject(InformationWebActivity activity);

    void inject(WebActivity activity);
}
