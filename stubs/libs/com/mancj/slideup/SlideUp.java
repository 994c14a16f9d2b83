/*
 * Stand-in for SlideUp-Android (com.mancj.slideup), which no registry here serves: a panel that
 * slides in from an edge of its parent and out again. Only the members the app calls.
 */
package com.mancj.slideup;

import android.animation.TimeInterpolator;
import android.view.Gravity;
import android.view.View;

public class SlideUp {

    public enum State {
        HIDDEN, SHOWED
    }

    private final View view;
    private final int startGravity;
    private final TimeInterpolator interpolator;
    private State state;

    SlideUp(View view, State startState, int startGravity, TimeInterpolator interpolator) {
        this.view = view;
        this.startGravity = startGravity;
        this.interpolator = interpolator;
        if (startState == State.SHOWED) {
            showImmediately();
        } else {
            hideImmediately();
        }
    }

    /** Slides the panel in. */
    public void show() {
        state = State.SHOWED;
        view.setVisibility(View.VISIBLE);
        view.animate().cancel();
        view.animate().translationX(0).translationY(0).setInterpolator(interpolator).start();
    }

    /** Shows the panel without animation. */
    public void showImmediately() {
        state = State.SHOWED;
        view.animate().cancel();
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setVisibility(View.VISIBLE);
    }

    /** Slides the panel out, then hides it. */
    public void hide() {
        state = State.HIDDEN;
        view.animate().cancel();
        view.animate().translationX(offsetX()).translationY(offsetY()).setInterpolator(interpolator)
                .withEndAction(() -> {
                    if (state == State.HIDDEN) {
                        view.setVisibility(View.GONE);
                    }
                }).start();
    }

    /**
     * Private in this stub and used only for the hidden start state, while the library's SlideUp
     * offers hideImmediately as a public call.
     */
    private void hideImmediately() {
        state = State.HIDDEN;
        view.setTranslationX(offsetX());
        view.setTranslationY(offsetY());
        view.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return state == State.SHOWED;
    }

    private float offsetX() {
        int gravity = Gravity.getAbsoluteGravity(startGravity, view.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (gravity == Gravity.RIGHT) {
            return view.getWidth();
        }
        return gravity == Gravity.LEFT ? -view.getWidth() : 0;
    }

    private float offsetY() {
        int gravity = startGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (gravity == Gravity.TOP) {
            return -view.getHeight();
        }
        return gravity == Gravity.BOTTOM ? view.getHeight() : 0;
    }
}
