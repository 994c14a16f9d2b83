/*
 * Sends a push token to the backend through PusherApiManager and reports only whether it completed
 * or failed. The request stream passes through commonTransformer from BaseApiInteractor, whose
 * constructor receives the AccountProvider. ignoreElement then discards the response body.
 */
package no.dravanor.loyaltyapp.components.pusher.token;

import io.reactivex.Completable;

import okhttp3.ResponseBody;

import lib.shared.core.base.data.api.BaseApiInteractor;

import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.pusher.api.PusherApiManager;

public final class FirebaseTokenUpdater extends BaseApiInteractor<ResponseBody> {

    private final PusherApiManager apiManager;

    public final Completable updateFirebaseToken(String token) {
        return apiManager.updateFirebaseToken(token).compose(commonTransformer())
                .ignoreElement();
    }

    public FirebaseTokenUpdater(PusherApiManager apiManager, AccountProvider refreshTokenDelegate) {
        super(refreshTokenDelegate);
        this.apiManager = apiManager;
    }
}
