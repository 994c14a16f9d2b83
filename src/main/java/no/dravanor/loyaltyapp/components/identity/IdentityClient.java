/*
 * Gathers, in one object, the services the identity screens use and the options of the login flow.
 * The nine services come through the constructor, are final and are only read back. The options
 * are mutable fields with defaults, and each setter returns the same instance so calls can be
 * chained. Two getters compute their answer instead of returning a field: getSessionProvider asks
 * the account repository, and getMsisdnFormats builds one format per supported country on every
 * call.
 */
package no.dravanor.loyaltyapp.components.identity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.remote.settings.Settings;
import app.tracking.events.AccountEvents;
import no.dravanor.loyaltyapp.app.oauth.OAuthProvider;
import no.dravanor.loyaltyapp.components.identity.account.AccountRepository;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberIdParserContract;
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource;
import no.dravanor.loyaltyapp.components.identity.msisdn.MsisdnFormat;
import no.dravanor.loyaltyapp.components.identity.session.AuthenticationNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import okhttp3.OkHttpClient;

/**
 * The identity module's configuration: the app's services it works with and the choices of the
 * login flow. IdentityModule builds it; the setters change the choices.
 */
public class IdentityClient {
    /**
     * Services are set once by the constructor and are not checked for null; a null account
     * repository makes getSessionProvider throw.
     */
    private final AccountEvents analytics;
    private final PostAuthenticationOperation postAuthenticationOperation;
    private final PostLogoutOperation postLogoutOperation;
    private final Settings settings;
    private final AuthenticationNavigatorFactory authenticationNavigatorFactory;
    private final AccountRepository accountRepository;
    private final MemberIdParserContract memberIdParser;
    private final OkHttpClient httpClient;
    private final OAuthProvider oAuthProvider;

    /**
     * These are the defaults until a setter runs: e-mail login, and forgot-password asks for a
     * reset rather than a login link.
     */
    private LoginMethod loginMethod = LoginMethod.Email;
    private IdentityAction identityAction = IdentityAction.SendPasswordReset;
    /**
     * Starts null, so the country list stays hidden until setCountrySource supplies one.
     */
    private CountrySource countrySource;
    /**
     * Starts as an empty immutable list, so getMsisdnFormats returns an empty list until
     * setSupportedCountries is called.
     */
    private List<CountryResource> supportedCountries = Collections.emptyList();
    private String defaultCountryCode = "PL";
    private boolean skipEnabled = true;
    private boolean skipButtonVisible = true;
    private boolean magicLinkHidden;
    private boolean navigationEnabled;
    private boolean loginEnabled = true;
    private boolean transparentStatusBar;
    private int minPasswordLength = 8;
    /**
     * Thirty days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. The L makes the
     * product long from the first factor, because the result is above the int maximum of
     * 2,147,483,647 and would wrap if computed as int.
     */
    private long consentRecheckIntervalMs = 30L * 24 * 60 * 60 * 1000;

    public IdentityClient(AccountEvents analytics, PostAuthenticationOperation postAuthenticationOperation,
                          PostLogoutOperation postLogoutOperation, Settings settings,
                          AuthenticationNavigatorFactory authenticationNavigatorFactory,
                          AccountRepository accountRepository, MemberIdParserContract memberIdParser,
                          OkHttpClient httpClient, OAuthProvider oAuthProvider) {
        this.analytics = analytics;
        this.postAuthenticationOperation = postAuthenticationOperation;
        this.postLogoutOperation = postLogoutOperation;
        this.settings = settings;
        this.authenticationNavigatorFactory = authenticationNavigatorFactory;
        this.accountRepository = accountRepository;
        this.memberIdParser = memberIdParser;
        this.httpClient = httpClient;
        this.oAuthProvider = oAuthProvider;
    }

    public AccountEvents getAnalytics() {
        return analytics;
    }

    public PostAuthenticationOperation getPostAuthenticationOperation() {
        return postAuthenticationOperation;
    }

    public PostLogoutOperation getPostLogoutOperation() {
        return postLogoutOperation;
    }

    public Settings getSettings() {
        return settings;
    }

    /** Where a screen sends a member who must log in. */
    public AuthenticationNavigatorFactory getAuthenticationNavigatorFactory() {
        // LoginNavigator.navigate calls createIntent on this and starts the screen it returns.
        return authenticationNavigatorFactory;
    }

    public AccountRepository getAccountRepository() {
        return accountRepository;
    }

    /**
     * Nothing is stored here: each call asks the account repository, so it returns whatever
     * session provider that repository holds.
     */
    public SessionProvider getSessionProvider() {
        return accountRepository.getSessionProvider();
    }

    public MemberIdParserContract getMemberIdParser() {
        return memberIdParser;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public OAuthProvider getOAuthProvider() {
        return oAuthProvider;
    }

    public LoginMethod getLoginMethod() {
        return loginMethod;
    }

    /**
     * LoginScreenSetup reads this to choose the login title; Msisdn picks the phone title, and any
     * other value picks the e-mail one.
     */
    public IdentityClient setLoginMethod(LoginMethod loginMethod) {
        this.loginMethod = loginMethod;
        return this;
    }

    /** What "forgot password" asks the back end for: a login link or a password reset. */
    public IdentityAction getIdentityAction() {
        return identityAction;
    }

    public IdentityClient setIdentityAction(IdentityAction identityAction) {
        this.identityAction = identityAction;
        return this;
    }

    /** Where the login screen's country list comes from; null hides it. */
    public CountrySource getCountrySource() {
        return countrySource;
    }

    public IdentityClient setCountrySource(CountrySource countrySource) {
        this.countrySource = countrySource;
        return this;
    }

    /** The phone number formats members may use, one per supported country. */
    public List<MsisdnFormat> getMsisdnFormats() {
        // A new list is built on each call, with one MsisdnFormat per country in the order given;
        // two countries give two formats, and none gives an empty list.
        List<MsisdnFormat> formats = new ArrayList<>();
        for (CountryResource country : supportedCountries) {
            formats.add(new MsisdnFormat(country));
        }
        return formats;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up in
     * getMsisdnFormats; a null list would make that method throw when it iterates.
     */
    public IdentityClient setSupportedCountries(List<CountryResource> supportedCountries) {
        this.supportedCountries = supportedCountries;
        return this;
    }

    /** ISO code of the country selected first. */
    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public boolean isSkipButtonVisible() {
        return skipButtonVisible;
    }

    public boolean isMagicLinkHidden() {
        return magicLinkHidden;
    }

    /** Unsupported flows open the login navigator instead of showing a message. */
    public boolean isNavigationEnabled() {
        return navigationEnabled;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public boolean isTransparentStatusBar() {
        return transparentStatusBar;
    }

    public int getMinPasswordLength() {
        return minPasswordLength;
    }

    /** How long an acceptance of the consents holds before the member is asked again. */
    public long getConsentRecheckIntervalMs() {
        return consentRecheckIntervalMs;
    }

    /**
     * The value is in milliseconds; for a week, pass 7L * 24 * 60 * 60 * 1000 = 604,800,000.
     */
    public IdentityClient setConsentRecheckIntervalMs(long consentRecheckIntervalMs) {
        this.consentRecheckIntervalMs = consentRecheckIntervalMs;
        return this;
    }
}
