package no.dravanor.loyaltyapp.components.rewards.overview

import android.view.View

/** Swallows clicks so they don't reach the views below the overlay. */
internal object NoOpClickListener : View.OnClickListener {
    /**
     * The listener exists only to make the view consume taps.
     */
    override fun onClick(v: View?) = Unit
}
