package common.android.lib.core.view.util;

import java.io.IOException;

import no.dravanor.loyaltyapp.components.identity.R;
import retrofit2.HttpException;

/**
 * Picks the message to show for a failed request.
 */
public class ErrorMessageFactory {

    /** A string resource: network trouble, refused credentials (400/401) or a general error. */
    public int messageFor(Throwable error) {
        if (error instanceof IOException) {
            return R.string.loyalty_network_error;
        }
        if (error instanceof HttpException) {
            int code = ((HttpException) error).code();
            if (code == 400 || code == 401) {
                return R.string.loyalty_login_failed;
            }
        }
        return R.string.loyalty_error_generic;
    }
}
