/*
 * Member injection for the two consent fragments; SetPasswordComponent extends it, and
 * DaggerComponentBuilder fills both through members injectors.
 */
package no.dravanor.loyaltyapp.components.identity.di.component;

import no.dravanor.loyaltyapp.components.identity.consents.ConsentsFragment;
import no.dravanor.loyaltyapp.components.identity.consents.dialog.ConsentDialogFragment;

public interface IdentityComponent {
    void inject(ConsentsFragment fragment);

    void inject(ConsentDialogFragment fragment);
}
