package no.dravanor.loyaltyapp.components.identity.login.core;

import java.util.HashMap;
import java.util.Map;

import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.common.CredentialsLogin;
import no.dravanor.loyaltyapp.components.identity.session.Session;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Logs members in at the back end's token endpoint and starts their session. The outcome goes
 * out on the event bus as LoginSucceeded or LoginFailed.
 */
public class LoginInteractor {
    private final IdentityClient config;
    private final EventBus eventBus;

    public LoginInteractor(IdentityClient config, EventBus eventBus) {
        this.config = config;
        this.eventBus = eventBus;
    }

    /** Logs in with an identifier and password; track says whether login:success/failed is tracked. */
    public void login(CredentialsLogin credentials, boolean track) {
        Map<String, String> fields = new HashMap<>();
        fields.put("grant_type", "password");
        fields.put("username", credentials.getIdentifier());
        fields.put("password", credentials.getPassword());
        authenticate(fields, track);
    }

    /** Logs in with the token of an e-mailed login link. */
    public void loginWithLink(String token) {
        Map<String, String> fields = new HashMap<>();
        fields.put("grant_type", "magic_link");
        fields.put("token", token);
        authenticate(fields, true);
    }

    private void authenticate(Map<String, String> fields, boolean track) {
        Observable.fromCallable(() -> config.getOAuthProvider().requestToken(config.getHttpClient(), fields))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    Session session = token.toSession();
                    startSession(session, () -> {
                        if (track) {
                            config.getAnalytics().loginSuccess(session.getMemberId());
                        }
                        eventBus.post(new LoginSucceeded());
                    });
                }, error -> {
                    if (track) {
                        config.getAnalytics().loginFailed();
                    }
                    eventBus.post(new LoginFailed(error));
                });
    }

    /**
     * Stores the session, runs the post-authentication operation and loads the member (for the
     * consent gate), then runs done on the main thread, whether the member loaded or not.
     */
    public void startSession(Session session, Runnable done) {
        config.getSessionProvider().storeSession(session);
        config.getPostAuthenticationOperation().execute(session);
        config.getAccountRepository().getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> done.run(), error -> done.run());
    }

    /** Posted when a login stored a session. */
    public static final class LoginSucceeded {
    }

    /** Posted when the back end refused a login or could not be reached. */
    public static final class LoginFailed {
        private final Throwable error;

        public LoginFailed(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
