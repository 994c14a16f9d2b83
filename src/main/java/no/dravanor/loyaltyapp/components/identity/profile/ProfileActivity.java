/*
 * Profile screen for a logged-in member. It loads the member from the account repository and fills
 * in the name, e-mail and msisdn, saves a changed first and last name, and logs out. Saving goes
 * through ProfileUpdater, whose outcome returns as bus events; the activity listens only between
 * onStart and onStop, so an outcome posted while the screen is stopped is not seen here. A 401 on
 * load, a CancelledEvent from a save, or having no session at all sends the member to login and
 * closes the screen. The load subscription is kept so onDestroy can cancel it.
 */
package no.dravanor.loyaltyapp.components.identity.profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import common.android.lib.core.view.util.ButtonLoader;
import common.android.lib.core.view.util.NavigationHelper;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.LoginNavigator;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.component.SetPasswordComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;
import no.dravanor.loyaltyapp.components.identity.errors.ErrorMessage;
import no.dravanor.loyaltyapp.components.identity.profile.data.ProfileUpdater;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the logged-in member's details, saves changes to the name and logs the member out.
 */
public class ProfileActivity extends AppCompatActivity {
    private SetPasswordComponent component;
    private IdentityClient config;
    private NavigationDelegate navigationDelegate;
    private EventBus eventBus;
    private EditText firstName;
    private EditText lastName;
    private Button saveButton;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component = DaggerComponentBuilder.builder()
                .identityModules(IdentityModules.from(getApplication()))
                .setPasswordModule(new SetPasswordModule(this))
                .build();
        config = component.config();
        eventBus = component.eventBus();
        // Without a session nothing else is set up. navigationDelegate and subscription stay null,
        // which onResume and onDestroy check for. eventBus is already assigned, so onStart and
        // onStop can still register and unregister.
        if (config.getSessionProvider().getSession() == null) {
            openLogin();
            return;
        }
        navigationDelegate = component.navigationDelegate();
        navigationDelegate.setContentLayout(R.layout.activity_profile);
        navigationDelegate.setToolbarId(R.id.toolbar);
        firstName = findViewById(R.id.firstName);
        lastName = findViewById(R.id.lastName);
        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(v -> save());
        // Logout runs the configured post-logout operation, and this screen only closes itself.
        findViewById(R.id.logoutButton).setOnClickListener(v -> {
            config.getPostLogoutOperation().execute();
            finish();
        });
        config.getAnalytics().openProfile();
        // The request runs on the IO scheduler, and the result is delivered on the main thread,
        // where the views may be touched.
        subscription = config.getAccountRepository().getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> {
                    // A 401 means the server no longer accepts the session, so the member must log
                    // in again. Any other failure leaves the screen open with empty fields and
                    // shows a long toast.
                    if (error instanceof HttpException && ((HttpException) error).code() == 401) {
                        openLogin();
                    } else {
                        NavigationHelper.showMessage(this, R.string.loyalty_network_error, Toast.LENGTH_LONG);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so save outcomes reach this activity
        // only while it is visible.
        eventBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (navigationDelegate != null) {
            navigationDelegate.onResume();
        }
    }

    @Override
    protected void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return navigationDelegate.handleOptionsItem(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Used for both the first load and the member returned by a successful save, so the fields
     * always show what the server holds.
     */
    private void show(UserRRO user) {
        ProfilePersonalDetails details = user.getProfile().getPersonalDetails();
        // Replaces whatever the member typed with the stored value.
        firstName.setText(details.getFirstName());
        lastName.setText(details.getLastName());
        ((TextView) findViewById(R.id.profileEmail)).setText(details.getEmail());
        ((TextView) findViewById(R.id.profileMsisdn)).setText(details.getMsisdn());
    }

    private void save() {
        ButtonLoader.show(saveButton);
        // The names are trimmed before sending. ProfileUpdater copies only first and last name
        // from the details into the given map under "personalDetails", so the two null arguments
        // are never read.
        component.profileUpdater().update(new ProfilePersonalDetails(firstName.getText().toString().trim(),
                lastName.getText().toString().trim(), null, null), new HashMap<>());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdater.SuccessEvent event) {
        // The loader is hidden on every outcome event except CancelledEvent, which closes the
        // screen instead.
        ButtonLoader.hide(saveButton);
        config.getAnalytics().profileUpdated();
        show(event.user);
        NavigationHelper.showMessage(this, R.string.profile_saved, Toast.LENGTH_SHORT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdater.ErrorsEvent event) {
        ButtonLoader.hide(saveButton);
        // An error for firstName or lastName is shown on that field. Any other error, such as the
        // "network" or "error" entry ProfileUpdater creates, becomes a long toast.
        for (ErrorMessage message : component.errorConverter().convert(event.errors)) {
            if ("firstName".equals(message.field)) {
                firstName.setError(getString(message.resId));
            } else if ("lastName".equals(message.field)) {
                lastName.setError(getString(message.resId));
            } else {
                NavigationHelper.showMessage(this, message.resId, Toast.LENGTH_LONG);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdater.CancelledEvent event) {
        // ProfileUpdater posts this only for a 401, which means the session has ended.
        openLogin();
    }

    /**
     * Finishes after navigating, so Back from login does not return to a profile without a
     * session.
     */
    private void openLogin() {
        LoginNavigator.navigate(this);
        finish();
    }
}
