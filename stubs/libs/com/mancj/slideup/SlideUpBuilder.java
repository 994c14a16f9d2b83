/*
 * Stand-in for SlideUp-Android's builder (com.mancj.slideup), which no registry here serves.
 * Only the members the app calls.
 */
package com.mancj.slideup;

import android.animation.TimeInterpolator;
import android.view.Gravity;
import android.view.View;

public class SlideUpBuilder {
    private final View view;
    private SlideUp.State startState = SlideUp.State.HIDDEN;
    private int startGravity = Gravity.BOTTOM;
    private TimeInterpolator interpolator;

    public SlideUpBuilder(View view) {
        this.view = view;
    }

    public SlideUpBuilder withStartState(SlideUp.State startState) {
        this.startState = startState;
        return this;
    }

    /** The edge the panel slides from (Gravity.BOTTOM, TOP, START or END). */
    public SlideUpBuilder withStartGravity(int gravity) {
        this.startGravity = gravity;
        return this;
    }

    /** Swiping the panel away is not part of this stand-in: the panel moves by show and hide. */
    public SlideUpBuilder withGesturesEnabled(boolean enabled) {
        return this;
    }

    public SlideUpBuilder withInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(view, startState, startGravity, interpolator);
    }
}
