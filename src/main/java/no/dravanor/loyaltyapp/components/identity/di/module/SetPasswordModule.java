/*
 * Builds helpers bound to the one Activity given at construction: navigators, a country code
 * adapter, a navigation delegate and a form inflater. Each provide method returns a new object;
 * DaggerComponentBuilder caches only the launcher navigator.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import android.app.Activity;

import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegateFactory;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.LauncherNavigator;
import no.dravanor.loyaltyapp.components.identity.RegistrationNavigator;
import no.dravanor.loyaltyapp.components.identity.forms.FormInflater;
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryCodeSpinnerAdapter;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileNavigator;

/**
 * The dependencies of one identity screen.
 */
public final class SetPasswordModule {
    /**
     * Every helper receives this activity, and the module holds it for as long as the component
     * that owns the module lives.
     */
    private final Activity activity;

    public SetPasswordModule(Activity activity) {
        this.activity = activity;
    }

    public LauncherNavigator provideLauncherNavigator() {
        return new LauncherNavigator(activity);
    }

    public RegistrationNavigator provideRegistrationNavigator() {
        return new RegistrationNavigator(activity);
    }

    public ProfileNavigator provideProfileNavigator() {
        return new ProfileNavigator(activity);
    }

    public CountryCodeSpinnerAdapter provideCountryCodeSpinnerAdapter() {
        return new CountryCodeSpinnerAdapter(activity);
    }

    public NavigationDelegate provideNavigationDelegate() {
        return new NavigationDelegateFactory().create(activity);
    }

    /**
     * The config is passed in by the caller, DaggerComponentBuilder, rather than held by this
     * module.
     */
    public FormInflater provideFormInflater(IdentityClient config) {
        return new FormInflater(activity, config);
    }
}
