/*
 * Shows a reward-to-purchase dialog that spans the screen width; its close button only dismisses
 * it, while its confirm button first calls onConfirm on the hosting activity, cast to Listener,
 * and then dismisses. Views are found through an id-to-view map that is created on first lookup
 * and emptied in onDestroyView, so a view built again never gets entries from the old one.
 */
package no.dravanor.loyaltyapp.components.rewards.views.shop.rewardToPurchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import java.util.HashMap
import no.dravanor.loyaltyapp.components.rewards.RewardsDrawables
import no.dravanor.loyaltyapp.components.rewards.RewardsLayouts

internal class RewardToPurchaseDialog : DialogFragment() {
    /**
     * Maps a view id to the view found for it, and stays null until findCachedView first runs.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: hashMapOf<Int, View?>().also { viewCache = it }
        // getOrPut treats a stored null as missing, so an id that found no view is searched for
        // again on the next call.
        return cache.getOrPut(id) { view?.findViewById(id) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(RewardsLayouts.dialogRewardToPurchase, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the map after the view is destroyed stops later lookups from returning views of
        // the old layout.
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        val window = dialog!!.window!!
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Writing the attributes back makes the window apply the full width and content height on
        // every resume.
        dialog!!.window!!.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null activity yields a null listener, so a tap then only dismisses the dialog.
        val listener = activity as Listener?

        (findCachedView(RewardsDrawables.rewardToPurchaseCloseButton) as ImageView).setOnClickListener { dismiss() }

        (findCachedView(RewardsDrawables.rewardToPurchaseConfirmButton) as LinearLayout).setOnClickListener {
            // The listener is told before dismiss, while the fragment is still attached.
            listener?.onConfirm()
            dismiss()
        }
    }

    interface Listener {
        fun onConfirm()
    }
}
