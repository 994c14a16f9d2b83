/*
 * Holds one ConsentDialogView between attach and detach and keeps the subscription of the last
 * save. saveConsent must come after attach, since it calls the view before sending the request.
 */
package no.dravanor.loyaltyapp.components.identity.consents.dialog;

import java.util.HashMap;
import java.util.Map;

import no.dravanor.loyaltyapp.components.identity.ConsentGate;
import no.dravanor.loyaltyapp.components.identity.account.AccountRepository;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves a consent with the property it needs. On success the dialog confirms the consent; when
 * the save fails it notifies the listener, which reloads what the back end holds.
 */
public class ConsentDialogPresenterImpl implements ConsentDialogPresenter {
    private final AccountRepository accountRepository;
    private ConsentDialogView view;
    private Subscription subscription;

    public ConsentDialogPresenterImpl(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    @Override
    public void attach(ConsentDialogView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void saveConsent(String consent, String property) {
        view.showLoading();
        Map<String, Object> body = new HashMap<>();
        // The property must not be null, and surrounding spaces are cut, so " 12345678 " is sent
        // as "12345678". The status is always true, so this path only switches consents on.
        body.put("property", property.trim());
        body.put("status", true);
        // ConsentGate sees the returned user on the io thread before the result reaches the main
        // thread. Both callbacks check the view because detach may have cleared it while the
        // request ran; detach also unsubscribes.
        subscription = accountRepository.getApi().saveConsent(consent, body)
                .doOnNext(ConsentGate::onUserLoaded)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if (view != null) {
                        view.confirmAndDismiss();
                    }
                }, error -> {
                    if (view != null) {
                        view.dismissAndNotify();
                    }
                });
    }
}
