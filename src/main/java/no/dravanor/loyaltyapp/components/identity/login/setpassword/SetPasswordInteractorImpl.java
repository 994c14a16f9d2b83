/*
 * Sends the set-password request on the io scheduler and handles its result on the main thread. A
 * 2xx response starts a credentials login through LoginInteractor with the same e-mail and
 * password. A non-2xx response or a request error is posted as SetPasswordFailure, which
 * SetPasswordPresenter listens for.
 */
package no.dravanor.loyaltyapp.components.identity.login.setpassword;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.common.CredentialsLogin;
import no.dravanor.loyaltyapp.components.identity.login.core.LoginInteractor;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SetPasswordInteractorImpl implements SetPasswordInteractor {
    private final EventBus eventBus;
    private final IdentityManager identityManager;
    private final LoginInteractor loginInteractor;
    /**
     * E-mail and password are kept in fields because the response handler needs them after the
     * request completes; a second call before the first finishes overwrites them.
     */
    private String email;
    private String password;

    public SetPasswordInteractorImpl(IdentityManager identityManager, EventBus eventBus, LoginInteractor loginInteractor) {
        this.identityManager = identityManager;
        this.eventBus = eventBus;
        this.loginInteractor = loginInteractor;
    }

    @Override
    public void setPassword(String email, String password, String token) {
        this.email = email;
        this.password = password;
        identityManager
            .setPassword(email, password, token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SetPasswordResultConsumer((Function1<Response<ResponseBody>, Unit>) response -> {
                        handleResponse(response);
                        return Unit.INSTANCE;
                    }),
                    new SetPasswordResultConsumer((Function1<Throwable, Unit>) error -> {
                        postFailure(error);
                        return Unit.INSTANCE;
                    }));
    }

    // After the password is set, log in with the new credentials.
    private final void handleResponse(Response<ResponseBody> response) {
        // Example: status 400 is not successful, so it is wrapped in an HttpException and posted;
        // a 204 goes on to the login.
        if (!response.isSuccessful()) {
            this.eventBus.post(new SetPasswordFailure(new HttpException(response)));
        } else {
            this.loginInteractor.login(new CredentialsLogin(this.email, this.password), false);
        }
    }

    /**
     * Covers errors delivered to the error callback, which carry no HTTP response.
     */
    private final void postFailure(Throwable error) {
        this.eventBus.post(new SetPasswordFailure(error));
    }
}
