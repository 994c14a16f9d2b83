/*
 * Hosts ConsentsFragment and waits for a SubmitClickedEvent on the shared EventBus. On that event
 * it asks the back end to accept the consents, lets ConsentGate see the returned user, marks the
 * gate accepted and closes with RESULT_OK. A failed request leaves the screen open with a network
 * message, so the member can press again.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import common.android.lib.core.view.util.NavigationHelper;
import no.dravanor.loyaltyapp.components.identity.ConsentGate;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.account.AccountRepository;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.component.SetPasswordComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the consents the member must accept (ConsentsFragment); accepting them at the back end
 * ends the re-check and the screen.
 */
public class ConsentsAcceptanceActivity extends Activity {
    private EventBus eventBus;
    private AccountRepository accountRepository;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh component is built for each activity instance; only the event bus and the
        // account repository are kept from it.
        SetPasswordComponent component = DaggerComponentBuilder.builder()
                .identityModules(IdentityModules.from(getApplication()))
                .setPasswordModule(new SetPasswordModule(this))
                .build();
        eventBus = component.eventBus();
        accountRepository = component.config().getAccountRepository();
        setContentView(R.layout.activity_consents_acceptance);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fragmentContainer, ConsentsFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only from onStart to onStop, so a SubmitClickedEvent posted while
        // the screen is stopped is not delivered here.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels a request still in flight, so its callback cannot call finish on a destroyed
        // activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubmitClickedEvent event) {
        // Each event starts a new request and overwrites the field, so onDestroy cancels only the
        // latest one. doOnNext runs on the io thread, before the switch to the main thread.
        subscription = accountRepository.getApi().acceptConsents()
                .doOnNext(ConsentGate::onUserLoaded)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    ConsentGate.markAccepted();
                    setResult(RESULT_OK);
                    finish();
                }, error -> NavigationHelper.showMessage(this, R.string.loyalty_network_error, Toast.LENGTH_LONG));
    }
}
