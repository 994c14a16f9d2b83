/*
 * Draws a rounded track across the full width and a rounded fill over progressPercentage of it.
 * Each setter stores its value and calls invalidate, so onDraw runs again with the new value.
 */
package no.dravanor.loyaltyapp.components.rewards.tools.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import no.dravanor.loyaltyapp.components.rewards.R;

/**
 * A bar filled to progressPercentage (0 to 100) of its width, in the colour of the given level
 * (0 the base colour, higher levels the accent colour).
 */
public class ProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private int progressPercentage;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(ContextCompat.getColor(context, R.color.rewards_progress_track));
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    public int getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(int progressPercentage) {
        // Clamped to 0..100: for example, 130 is stored as 100 and -5 as 0, so the fill never
        // outgrows the track.
        this.progressPercentage = Math.max(0, Math.min(100, progressPercentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as the corner radius gives fully rounded ends.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, track);
        fill.setColor(ContextCompat.getColor(getContext(), level == 0 ? R.color.rewards_progress_tint : R.color.rewards_progress_level));
        // The fill width is the view width times the percentage over 100, in float; for example,
        // 40 percent of a 300-pixel view fills 120 pixels.
        canvas.drawRoundRect(0, 0, getWidth() * progressPercentage / 100f, getHeight(), radius, radius, fill);
    }
}
