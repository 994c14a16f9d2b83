package no.dravanor.loyaltyapp.components.offers.tools.helpers;

import android.content.Context;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import loyalty.app.sdk.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;

/**
 * An offer's usage and expiry texts, and its usage window.
 */
public final class OfferTextFormatter {
    private OfferTextFormatter() {
    }

    /** Seconds left in the offer's running usage window; 0 when none runs. */
    public static int getTimeToLiveSeconds(OfferRRO offer) {
        OfferUsageRRO usage = offer.getUsage();
        long left = usage == null ? 0 : usage.getActiveUntilElapsed() - SystemClock.elapsedRealtime();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    /** A simple offer is one with no usage window running: it shows its activate button, no countdown. */
    public static boolean isSimpleOffer(OfferRRO offer) {
        return getTimeToLiveSeconds(offer) == 0;
    }

    public static String getUsageText(OfferRRO offer, Context context) {
        OfferUsageRRO usage = offer.getUsage();
        if (usage == null) {
            return null;
        }
        Integer usesLeft = usage.getUses_left();
        if (usesLeft == null) {
            return context.getString(R.string.offer_usage_unlimited);
        }
        return usesLeft == 0 ? context.getString(R.string.offer_usage_used_up)
                : context.getString(R.string.offer_usage_left, usesLeft);
    }

    public static String getExpirationText(OfferRRO offer, Context context) {
        Integer expiresAt = offer.getExpiresAt();
        if (expiresAt == null) {
            return null;
        }
        String date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(expiresAt * 1000L));
        return context.getString(R.string.offer_expiration, date);
    }
}
