/*
 * Picks one of three string resources by the failure's type: unauthorized, network or generic.
 */
package lib.loyalty.android.common.ui.util;

import android.content.Context;

import java.io.IOException;

import no.dravanor.loyaltyapp.nowa_stacja.R;
import retrofit2.HttpException;

/**
 * Turns a failure into the text shown to the user.
 */
public class ErrorMapper {
    private final Context context;

    public ErrorMapper(Context context) {
        this.context = context;
    }

    public String map(Throwable error) {
        // Only an HTTP 401 counts as unauthorized; any other status, say 500, falls through to the
        // generic text.
        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            return context.getString(R.string.error_mapper_unauthorized);
        }
        if (error instanceof IOException) {
            return context.getString(R.string.error_mapper_network);
        }
        // Also reached for null, since instanceof is false for it.
        return context.getString(R.string.error_mapper_generic);
    }
}
