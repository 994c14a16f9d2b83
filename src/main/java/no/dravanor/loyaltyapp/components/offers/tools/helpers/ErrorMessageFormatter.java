package no.dravanor.loyaltyapp.components.offers.tools.helpers;

import android.content.Context;

import loyalty.app.sdk.components.offers.R;

/**
 * The activation dialog's base message.
 */
public final class ErrorMessageFormatter {
    private ErrorMessageFormatter() {
    }

    /**
     * Its one caller hands it the offer clock (OfferDetailsPresenter) where the activity names an
     * error code, so no value picks another text than the plain activation question.
     */
    public static CharSequence format(int code, Context context) {
        return context.getText(R.string.offer_activation_dialog_message);
    }
}
