/*
 * Turns off user paging by neither intercepting nor consuming any touch event. Child views still
 * receive their touches, and pages change only through calls from code.
 */
package no.dravanor.loyaltyapp.components.rewards.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that ignores swipes: pages change only from code (the bottom navigation).
 */
public class DisabledSwipeViewPager extends ViewPager {

    public DisabledSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
