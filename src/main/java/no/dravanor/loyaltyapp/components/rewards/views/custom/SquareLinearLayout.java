/*
 * Passes the width spec as the height spec, so the layout is measured with its width's constraints
 * in both directions; for example, an exact width of 300 px gives a height of 300 px.
 */
package no.dravanor.loyaltyapp.components.rewards.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout as high as it is wide.
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
