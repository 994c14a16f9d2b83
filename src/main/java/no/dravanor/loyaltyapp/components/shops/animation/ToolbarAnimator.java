/*
 * Static helpers that animate a Toolbar's background between two colour resources; hide and show
 * run the same fade in opposite directions.
 */
package no.dravanor.loyaltyapp.components.shops.animation;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import no.dravanor.loyaltyapp.components.shops.R;

/**
 * Fades the toolbar's colour away behind an opened search field (hide) and back (show).
 */
public final class ToolbarAnimator {

    private ToolbarAnimator() {
    }

    public static void hide(Toolbar toolbar, int duration) {
        animate(toolbar, R.color.shops_toolbar, R.color.shops_search_background, duration);
    }

    public static void show(Toolbar toolbar, int duration) {
        animate(toolbar, R.color.shops_search_background, R.color.shops_toolbar, duration);
    }

    private static void animate(Toolbar toolbar, int from, int to, int duration) {
        // ofArgb interpolates every channel, alpha included, so the toolbar passes through blended
        // colours; both resources are resolved against the toolbar's own context.
        ValueAnimator animator = ValueAnimator.ofArgb(ContextCompat.getColor(toolbar.getContext(), from),
                ContextCompat.getColor(toolbar.getContext(), to));
        animator.setDuration(duration);
        // Each frame writes the current colour, so the last frame leaves the target colour set.
        animator.addUpdateListener(animation -> toolbar.setBackgroundColor((int) animation.getAnimatedValue()));
        animator.start();
    }
}
