/*
 * Inflates its panel layout into itself and wires its two buttons. Close hides the whole panel,
 * and opt-out calls whatever listener setOptOutListener last stored. setExpanded shows or hides
 * only the details section and leaves the panel itself visible.
 */
package no.dravanor.loyaltyapp.components.rewards.tools.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import no.dravanor.loyaltyapp.components.rewards.R;

/**
 * Panel about the member's part in the programme. Expanded, it shows the member details and the
 * opt-out button.
 */
public class RewardsInfoView extends LinearLayout {
    private Function0<Unit> optOutListener;

    public RewardsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_rewards_info, this, true);
        findViewById(R.id.rewardsInfoCloseButton).setOnClickListener(v -> close());
        findViewById(R.id.rewardsInfoOptOutButton).setOnClickListener(v -> {
            // Until a listener is set, or after null is set, a tap on opt-out does nothing.
            if (optOutListener != null) {
                optOutListener.invoke();
            }
        });
    }

    public void setOptOutListener(Function0<Unit> listener) {
        optOutListener = listener;
    }

    public void setExpanded(boolean expanded) {
        findViewById(R.id.rewardsInfoDetails).setVisibility(expanded ? VISIBLE : GONE);
    }

    /**
     * Only hides the view; it stays in the layout and can be shown again.
     */
    public void close() {
        setVisibility(View.GONE);
    }
}
