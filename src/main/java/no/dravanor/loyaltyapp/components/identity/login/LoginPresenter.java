/*
 * Runs the login screen for e-mail or phone-number accounts. accountOf first normalises and checks
 * the identifier. A submit without a password starts an account lookup on an IO thread, whose
 * result shows the password field, opens registration on 404, or shows an error. A submit with a
 * password hands the credentials to LoginInteractor, whose outcome comes back on the event bus, so
 * the presenter registers on attach and unregisters on detach. The selected country, kept in
 * countryIsoCode, drives the dial code, the preselected msisdn format and the locale.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import android.icu.util.ULocale;
import android.util.Patterns;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.tracking.events.AccountEvents;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.LoginMethod;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.common.CredentialsLogin;
import no.dravanor.loyaltyapp.components.identity.login.core.LoginInteractor;
import no.dravanor.loyaltyapp.components.identity.model.Msisdn;
import no.dravanor.loyaltyapp.components.identity.msisdn.MsisdnFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives the login screen: an identifier is looked up first; a known account then asks for the
 * password, an unknown one goes to registration.
 */
public class LoginPresenter extends MvpBasePresenter<LoginView> {
    private final IdentityClient config;
    private final IdentityManager identityManager;
    private final LoginInteractor loginInteractor;
    private final EventBus eventBus;
    private final AccountEvents analytics;
    /**
     * Starts at the configured default and is replaced by onCountrySelected. It is the region for
     * the dial-code prefix, the key for the preselected format and the country of a new default
     * Locale.
     */
    private String countryIsoCode;
    /**
     * The running lookup, if any; detachView unsubscribes it so that no callback reaches a view
     * that is gone.
     */
    private Subscription lookup;

    public LoginPresenter(IdentityClient config, IdentityManager identityManager, LoginInteractor loginInteractor,
                          EventBus eventBus) {
        this.config = config;
        this.identityManager = identityManager;
        this.loginInteractor = loginInteractor;
        this.eventBus = eventBus;
        this.analytics = config.getAnalytics();
        this.countryIsoCode = config.getDefaultCountryCode();
    }

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);
        eventBus.register(this);
        analytics.openLogin();
    }

    @Override
    public void detachView() {
        // The presenter is unregistered before the view is detached, so no login event arrives in
        // between.
        eventBus.unregister(this);
        if (lookup != null) {
            lookup.unsubscribe();
        }
        super.detachView();
    }

    /** With no password yet the account is looked up; with one the member is logged in. */
    public void submitLogin(String identifier, String password) {
        // No dial code is passed, so a phone number gets the selected country's prefix.
        String account = accountOf(identifier, null);
        if (account == null || !isViewAttached()) {
            return;
        }
        // An empty password means the account is not yet known, so it is looked up; a password
        // login is made with tracking on.
        if (password.isEmpty()) {
            lookUp(account);
        } else {
            getView().showLoading();
            loginInteractor.login(new CredentialsLogin(account, password), true);
        }
    }

    public void submitRegistration(String identifier, String countryCode, boolean registrationSupported) {
        // countryCode is prepended as it stands, so it must carry the "+": e.g. "+47" with "912 34
        // 567" gives "+4791234567" when that number is valid.
        String account = accountOf(identifier, countryCode);
        if (account == null || !isViewAttached()) {
            return;
        }
        if (!registrationSupported) {
            getView().showRegistrationUnsupported();
        } else {
            openRegistration(account);
        }
    }

    public void onSkipRequested() {
        if (config.isSkipEnabled() && isViewAttached()) {
            analytics.loginSkipped();
            getView().onAuthenticationSkipped();
        }
    }

    /** Offers the e-mail link that resets the password or logs in, as the config says. */
    public void onForgotPasswordRequested() {
        if (!isViewAttached()) {
            return;
        }
        if (config.getIdentityAction() == null) {
            getView().showMagicLinkUnsupported();
        } else {
            getView().showEmailField();
        }
    }

    /** Shows the identifier field of the login method: the e-mail, or the msisdn with its formats. */
    public void loadSupportedFormats() {
        if (!isViewAttached()) {
            return;
        }
        List<MsisdnFormat> formats = config.getMsisdnFormats();
        // For the msisdn method with no formats, nothing is shown; this emptiness check also keeps
        // selectedFormat from reading the first entry of an empty list.
        if (config.getLoginMethod() == LoginMethod.Email) {
            getView().showEmailField();
        } else if (!formats.isEmpty()) {
            getView().showSupportedFormats(formats, selectedFormat());
        }
    }

    /** A country whose language differs from the app's offers to switch the language. */
    public void onCountrySelected(String isoCode) {
        countryIsoCode = isoCode;
        String language = languageOf(isoCode);
        // The dialog is offered only when the country's likely language differs from the default
        // locale's language.
        if (!language.equals(Locale.getDefault().getLanguage()) && isViewAttached()) {
            getView().showLanguageChangeDialog(language);
        }
    }

    public void onLanguageSelected(String languageCode) {
        // This changes the process-wide default locale, pairing the chosen language with the
        // currently selected country.
        Locale.setDefault(new Locale(languageCode, countryIsoCode));
        if (isViewAttached()) {
            getView().changeLanguage(languageCode);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInteractor.LoginSucceeded event) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().onAuthenticated();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInteractor.LoginFailed event) {
        if (!isViewAttached()) {
            return;
        }
        // An IOException means the back end was not reached. Any other error, such as a refused
        // password, is shown, and focus goes to the password field for another try.
        if (event.getError() instanceof IOException) {
            getView().hideLoading();
            getView().showNetworkError();
        } else {
            getView().showError(event.getError());
            getView().focusPasswordField();
        }
    }

    private void lookUp(String account) {
        // The account goes to the lookup's e-mail parameter or its msisdn parameter, and the other
        // one is null.
        boolean email = config.getLoginMethod() == LoginMethod.Email;
        getView().showLoading();
        lookup = identityManager.lookupAccount(email ? account : null, email ? null : account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The response can arrive after the view is gone, so each callback checks
                    // first.
                    if (!isViewAttached()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        analytics.loginUserExists();
                        getView().showPasswordField();
                    } else if (response.code() == 404) {
                        analytics.loginUserMissing();
                        openRegistration(account);
                    } else {
                        getView().hideLoading();
                        getView().showError(new HttpException(response));
                    }
                }, error -> {
                    // This callback handles failures with no HTTP response, which are shown as
                    // network errors.
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showNetworkError();
                    }
                });
    }

    private void openRegistration(String account) {
        if (config.getLoginMethod() == LoginMethod.Email) {
            getView().showRegistrationEmail(account);
        } else {
            // account is already a valid number from accountOf, so parse succeeds here. It is
            // split into the "+" country code and the national number, e.g. "+4791234567" into
            // "+47" and "91234567".
            Phonenumber.PhoneNumber number = parse(account);
            getView().showRegistrationMsisdn(new Msisdn("+" + number.getCountryCode(), String.valueOf(number.getNationalNumber())));
        }
    }

    /**
     * The account identifier: the e-mail, or the msisdn with the dial code of the given code or
     * the selected country. Null, with the invalid dialog shown, when it is not valid.
     */
    private String accountOf(String identifier, String dialCode) {
        String value = identifier.trim();
        if (config.getLoginMethod() == LoginMethod.Email) {
            if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                if (isViewAttached()) {
                    getView().showInvalidEmailDialog();
                    getView().focusEmailField();
                }
                return null;
            }
            return value;
        }
        // Without a dial code, the prefix comes from the selected country's calling code, e.g.
        // "NO" gives "+47"; input that already starts with "+" keeps its own country code.
        String prefix = dialCode != null ? dialCode : "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryIsoCode);
        Phonenumber.PhoneNumber number = parse(value.startsWith("+") ? value : prefix + value);
        if (number != null) {
            // The account is rebuilt from the parsed parts, which drops spaces and other
            // formatting, e.g. "+47 912 34 567" becomes "+4791234567".
            return "+" + number.getCountryCode() + number.getNationalNumber();
        }
        if (isViewAttached()) {
            getView().showInvalidMsisdnDialog();
            getView().focusMsisdnField();
        }
        return null;
    }

    /** The valid phone number, or null. */
    private static Phonenumber.PhoneNumber parse(String msisdn) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // With a null region only "+"-prefixed numbers parse; a number that parses but is not
            // a valid number also gives null.
            Phonenumber.PhoneNumber number = util.parse(msisdn, null);
            return util.isValidNumber(number) ? number : null;
        } catch (NumberParseException e) {
            return null;
        }
    }

    private MsisdnFormat selectedFormat() {
        List<MsisdnFormat> formats = config.getMsisdnFormats();
        for (MsisdnFormat format : formats) {
            // Codes are compared ignoring case; when no format matches the selected country, the
            // first format is used.
            if (format.getCountryResource().getIsoCode().equalsIgnoreCase(countryIsoCode)) {
                return format;
            }
        }
        return formats.get(0);
    }

    /** The country's likely language, e.g. "nb" for "NO". */
    private static String languageOf(String isoCode) {
        return ULocale.addLikelySubtags(new ULocale("und_" + isoCode)).getLanguage();
    }
}
