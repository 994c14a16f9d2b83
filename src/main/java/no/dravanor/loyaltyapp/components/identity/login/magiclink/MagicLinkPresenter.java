/*
 * Sends either a magic-link or a password-reset request for an e-mail address and reports the
 * outcome as events on the EventBus. submitEmail picks the request from the configured identity
 * action. Both paths store the address in a field and subscribe through MagicLinkResultConsumer
 * adapters. postResult maps a 2xx response to MagicLinkSent, a 404 to AccountNotFound and any
 * other status to LoginFailure wrapping an HttpException. Errors delivered to the error callback
 * also become LoginFailure.
 */
package no.dravanor.loyaltyapp.components.identity.login.magiclink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.common.RequestPresenter;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class MagicLinkPresenter extends RequestPresenter<Response<ResponseBody>> implements MagicLinkView {

    private final IdentityManager identityManager;
    private final EventBus eventBus;
    private final IdentityClient config;

    /**
     * Last submitted address, read by createRequest and postResult; a later submission overwrites
     * it even if an earlier result has not arrived yet.
     */
    private String email;

    public MagicLinkPresenter(IdentityManager identityManager, EventBus eventBus, IdentityClient config) {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.identityManager = identityManager;
        this.eventBus = eventBus;
        this.config = config;
    }

    private final void subscribe(Observable<Response<ResponseBody>> requestCall) {
        // The raw adapter type lets one class serve as both the value callback and the error
        // callback; the handlers' Unit return is discarded.
        requestCall.subscribe(new MagicLinkResultConsumer((Function1<Response<ResponseBody>, Unit>) response -> {
                    postResult(response);
                    return Unit.INSTANCE;
                }),
                new MagicLinkResultConsumer((Function1<Throwable, Unit>) error -> {
                    postFailure(error);
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void submitEmail(String email) {
        // Actions other than the two listed are ignored, so no request is sent and no event is
        // posted.
        switch(config.getIdentityAction()) {
            case SendMagicLink:  
              sendMagicLink(email);
              break;
            case SendPasswordReset:
              sendPasswordReset(email);
              break;
            default:
              break;
        }
    }

    @Override
    protected Observable<Response<ResponseBody>> createRequest() {
        // Built from the email field rather than a parameter, which is why sendMagicLink assigns
        // the field before calling execute().
        Observable<Response<ResponseBody>> request = this.identityManager.sendMagicLink(this.email);
        return request;
    }

    @Override
    public void sendMagicLink(String email) {
        this.email = email;
        subscribe(execute());
    }

    /**
     * Sets its own io and main-thread schedulers instead of using execute(). Its response still
     * goes through postResult, so a successful reset also posts MagicLinkSent.
     */
    public void sendPasswordReset(String email) {
        this.email = email;
        subscribe(this
            .identityManager
            .sendPasswordReset(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()));
    }

    private final void postResult(Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            this.eventBus.post(new MagicLinkView.MagicLinkSent(this.email));
        } else if (response.code() != 404) {
            postFailure(new HttpException(response));
        } else {
            // 404: no account exists for this e-mail
            this.eventBus.post(new MagicLinkView.AccountNotFound());
        }
    }

    private final void postFailure(Throwable error) {
        this.eventBus.post(new LoginFailure(error));
    }
}
