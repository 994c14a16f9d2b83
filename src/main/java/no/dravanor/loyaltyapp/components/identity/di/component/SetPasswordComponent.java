/*
 * Declares everything DaggerComponentBuilder provides to an identity screen. This covers member
 * injection for the login, set-password and phone-verification activities on top of the two
 * consent fragments from IdentityComponent, getters for the presenters and getters for the shared
 * services.
 */
package no.dravanor.loyaltyapp.components.identity.di.component;

import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsPresenter;
import no.dravanor.loyaltyapp.components.identity.errors.ErrorConverter;
import no.dravanor.loyaltyapp.components.identity.forms.FormInflater;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.login.LoginPresenter;
import no.dravanor.loyaltyapp.components.identity.login.core.LoginInteractor;
import no.dravanor.loyaltyapp.components.identity.login.magiclink.MagicLinkPresenter;
import no.dravanor.loyaltyapp.components.identity.login.setpassword.SetPasswordActivity;
import no.dravanor.loyaltyapp.components.identity.login.setpassword.SetPasswordPresenter;
import no.dravanor.loyaltyapp.components.identity.profile.data.ProfileUpdater;
import no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn.VerifyMsisdnActivity;
import no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn.VerifyMsisdnPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The dependencies of one identity screen.
 */
public interface SetPasswordComponent extends IdentityComponent {
    void inject(LoginActivity activity);

    void inject(SetPasswordActivity activity);

    void inject(VerifyMsisdnActivity activity);

    /**
     * Despite its plain name, this returns the LoginPresenter; like the other presenter getters,
     * it yields a new instance on each call.
     */
    LoginPresenter presenter();

    SetPasswordPresenter setPasswordPresenter();

    VerifyMsisdnPresenter verifyMsisdnActivityPresenter();

    MagicLinkPresenter magicLinkPresenter();

    ConsentsPresenter consentsPresenter();

    /**
     * These getters return the instances cached per component, so repeated calls get the same
     * object.
     */
    ProfileUpdater profileUpdater();

    LoginInteractor loginInteractor();

    IdentityManager identityManager();

    IdentityClient config();

    EventBus eventBus();

    /**
     * The form inflater and the navigation delegate are built anew on each call, bound to the
     * module's activity.
     */
    FormInflater formInflater();

    ErrorConverter errorConverter();

    NavigationDelegate navigationDelegate();
}
