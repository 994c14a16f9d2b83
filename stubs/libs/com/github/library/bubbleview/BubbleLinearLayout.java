/*
 * Stand-in for BubbleView (com.github.library.bubbleview), which no registry here serves: a
 * LinearLayout drawn as a speech bubble. Only the members the app uses.
 */
package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A rounded box with an arrow under its middle, in the bubble colour, behind its children. */
public class BubbleLinearLayout extends LinearLayout {
    private static final int BUBBLE_COLOR = 0xFF37474F;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrow;
    private final float radius;

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arrow = 8 * density;
        radius = 8 * density;
        paint.setColor(BUBBLE_COLOR);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - arrow;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), bottom), radius, radius, Path.Direction.CW);
        path.moveTo(getWidth() / 2f - arrow, bottom);
        path.lineTo(getWidth() / 2f, getHeight());
        path.lineTo(getWidth() / 2f + arrow, bottom);
        path.close();
        canvas.drawPath(path, paint);
    }
}
