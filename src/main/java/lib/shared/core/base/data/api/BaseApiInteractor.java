package lib.shared.core.base.data.api;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import retrofit2.HttpException;

/**
 * Base of the back-end calls made for the logged-in member.
 */
public abstract class BaseApiInteractor<T> {
    private final AccountProvider refreshTokenDelegate;

    protected BaseApiInteractor(AccountProvider refreshTokenDelegate) {
        this.refreshTokenDelegate = refreshTokenDelegate;
    }

    /**
     * When the back end rejects the access token (401), renews the session once through the
     * refresh-token delegate and makes the call again.
     */
    protected SingleTransformer<T, T> commonTransformer() {
        return upstream -> upstream.onErrorResumeNext(error -> {
            if (error instanceof HttpException && ((HttpException) error).code() == 401) {
                return Single.fromCallable(refreshTokenDelegate::refreshSession).flatMap(session -> upstream);
            }
            return Single.error(error);
        });
    }
}
