/*
 * Inflates the terms layout into itself. The accept and decline buttons get their click handlers
 * here only from setListeners.
 */
package no.dravanor.loyaltyapp.components.rewards.tools.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import no.dravanor.loyaltyapp.components.rewards.R;

/**
 * The programme's terms with buttons to accept (join) or decline them.
 */
public class RewardsTermsAcceptanceView extends LinearLayout {

    public RewardsTermsAcceptanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_rewards_terms, this, true);
    }

    public void setListeners(Function0<Unit> onAccept, Function0<Unit> onDecline) {
        // A second call replaces both handlers. Each tap invokes its callback directly, so passing
        // null makes that tap throw NullPointerException.
        findViewById(R.id.rewardsTermsAcceptButton).setOnClickListener(v -> onAccept.invoke());
        findViewById(R.id.rewardsTermsDeclineButton).setOnClickListener(v -> onDecline.invoke());
    }
}
