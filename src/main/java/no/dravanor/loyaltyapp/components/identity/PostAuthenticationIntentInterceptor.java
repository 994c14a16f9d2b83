package no.dravanor.loyaltyapp.components.identity;

import android.content.ComponentName;
import android.content.Intent;

import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;

/**
 * Checks the screen to open after authentication: one that would lead back to the login screen
 * is dropped.
 */
public class PostAuthenticationIntentInterceptor {

    public Intent intercept(Intent intent) {
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component != null && component.getClassName().equals(LoginActivity.class.getName())) {
            return null;
        }
        return intent;
    }
}
