/*
 * Drives the phone-verification screen: load() checks for a session, offers the configured country
 * formats and prefills the fields from the member's stored number, and submitMsisdn() validates
 * the entered digits with libphonenumber and posts them to the verify endpoint. Both run in the
 * background and deliver on the main thread through the one subscription field, which each call
 * cancels before replacing and detachView cancels too, so a newer request replaces an older one.
 * Each callback checks the view again because it may have detached while the request ran.
 */
package no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.msisdn.MsisdnFormat;

import retrofit2.HttpException;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the member's phone number and sends a verification code to the number they submit.
 */
public class VerifyMsisdnPresenter extends MvpBasePresenter<VerifyMsisdnView> {
    private final IdentityClient config;
    /**
     * The running request, if any; cancelled before load or submitMsisdn starts a new one.
     */
    private Subscription subscription;

    public VerifyMsisdnPresenter(IdentityClient config) {
        this.config = config;
    }

    public void load() {
        if (!isViewAttached()) {
            return;
        }
        // Without a stored session the user request cannot succeed, so login is shown without
        // calling the back end.
        if (config.getSessionProvider().getSession() == null) {
            getView().showLoginScreen();
            return;
        }
        getView().setViewState(ViewState.LOADING);
        List<MsisdnFormat> formats = config.getMsisdnFormats();
        // With no formats configured the picker is left alone; defaultFormat would fail on an
        // empty list.
        if (!formats.isEmpty()) {
            getView().setCountryFormats(formats, defaultFormat(formats));
        }
        unsubscribe();
        subscription = config.getAccountRepository().getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().setViewState(ViewState.CONTENT);
                    String msisdn = user.getProfile().getPersonalDetails().getMsisdn();
                    // parse uses no default region, so the stored number must start with +; a
                    // number that fails to parse or is invalid leaves the fields unfilled.
                    Phonenumber.PhoneNumber number = msisdn == null ? null : parse(msisdn);
                    if (number != null) {
                        // For "+48500100200" this fills national number "500100200" and country
                        // code "48".
                        getView().fillFields(String.valueOf(number.getNationalNumber()), String.valueOf(number.getCountryCode()));
                    }
                }, error -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // A 401 means the back end refused the session, so login is shown instead of
                    // the error state.
                    if (isUnauthorized(error)) {
                        getView().showLoginScreen();
                        return;
                    }
                    getView().setViewState(ViewState.ERROR);
                    if (error instanceof IOException) {
                        getView().showNetworkError();
                    } else {
                        getView().showRetryDialog();
                    }
                });
    }

    /** msisdn is the dial prefix digits followed by the number, e.g. "48500100200". */
    public void submitMsisdn(String msisdn) {
        if (!isViewAttached()) {
            return;
        }
        // Empty input re-shows the input rather than reporting an invalid number.
        if (msisdn.isEmpty()) {
            getView().showMsisdnInput();
            return;
        }
        // The + lets libphonenumber read the leading digits as the dial prefix, e.g. "48500100200"
        // becomes "+48500100200" with country code 48.
        if (parse("+" + msisdn) == null) {
            getView().showInvalidMsisdn();
            return;
        }
        getView().setViewState(ViewState.LOADING);
        unsubscribe();
        subscription = config.getAccountRepository().getApi()
                .verifyMsisdn(Collections.singletonMap("msisdn", "+" + msisdn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // The call returns a Response, so HTTP error codes arrive here rather than in
                    // the error callback.
                    if (response.isSuccessful()) {
                        getView().onAbort();
                    } else if (response.code() == 400) {
                        getView().showInvalidMsisdn();
                    } else if (response.code() == 401) {
                        getView().showLoginScreen();
                    } else {
                        // Only these remaining codes put the form back to CONTENT before showing
                        // their message.
                        getView().setViewState(ViewState.CONTENT);
                        if (response.code() == 429) {
                            getView().showRateLimitError();
                        } else {
                            getView().showRetryDialog();
                        }
                    }
                }, error -> {
                    // Only transport failures reach this callback, and all of them are shown as a
                    // network error.
                    if (isViewAttached()) {
                        getView().setViewState(ViewState.CONTENT);
                        getView().showNetworkError();
                    }
                });
    }

    @Override
    public void detachView() {
        unsubscribe();
        super.detachView();
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private MsisdnFormat defaultFormat(List<MsisdnFormat> formats) {
        for (MsisdnFormat format : formats) {
            // Matches the configured default country against each format's ISO code ignoring case,
            // e.g. "pl" matches "PL"; with no match the first format is used.
            if (format.getCountryResource().getIsoCode().equalsIgnoreCase(config.getDefaultCountryCode())) {
                return format;
            }
        }
        return formats.get(0);
    }

    private static boolean isUnauthorized(Throwable error) {
        return error instanceof HttpException && ((HttpException) error).code() == 401;
    }

    private static Phonenumber.PhoneNumber parse(String msisdn) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // With a null region only numbers starting with + parse; others throw and give null,
            // as do numbers libphonenumber deems invalid.
            Phonenumber.PhoneNumber number = util.parse(msisdn, null);
            return util.isValidNumber(number) ? number : null;
        } catch (NumberParseException e) {
            return null;
        }
    }
}
