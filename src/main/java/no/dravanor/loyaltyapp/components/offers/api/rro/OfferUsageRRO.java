package no.dravanor.loyaltyapp.components.offers.api.rro;

import android.os.SystemClock;

/**
 * How much of an offer the member may still use, and the usage window that a use opens.
 */
public final class OfferUsageRRO {
    /** Null when the offer has no limit. */
    private Integer uses_left;
    private Integer max_uses;
    private boolean usable;
    /** When the running usage window ends, on the back end's clock in seconds; 0 when none runs. */
    private int active_until;
    /** The same moment on this device's SystemClock.elapsedRealtime(), in ms; 0 when none runs. */
    private transient long activeUntilElapsed;

    public Integer getUses_left() {
        return uses_left;
    }

    public Integer getMax_uses() {
        return max_uses;
    }

    public boolean getUsable() {
        return usable;
    }

    public long getActiveUntilElapsed() {
        return activeUntilElapsed;
    }

    /** Moves the window's end onto this device's clock, given the back end's time now (seconds). */
    public void updateActiveUntil(int currentTime) {
        activeUntilElapsed = active_until == 0 ? 0
                : SystemClock.elapsedRealtime() + (active_until - (long) currentTime) * 1000;
    }
}
