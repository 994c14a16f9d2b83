// Stand-in for FastScroll (com.l4digital.fastscroll:fastscroll, not served here): a RecyclerView
// with a drag handle along its right edge; dragging it scrolls the list to the same fraction of
// its rows and shows a bubble with the section text of the row reached (FastScroller.SectionIndexer).
package com.l4digital.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The AttributeSet goes only to RecyclerView here, so colours set in XML for the handle, bubble
 * and bubble text have no effect and the stub always paints gray, dark gray and white; the library
 * reads those colours from the view's attributes.
 */
public class FastScrollRecyclerView extends RecyclerView {
    private final float handleWidth;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fastScrollEnabled;
    private boolean dragging;
    private float handleY;
    private CharSequence bubbleText;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = 24 * density;
        handlePaint.setColor(Color.GRAY);
        bubblePaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isOnHandle(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging && !isOnHandle(event)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                scrollToFraction(event.getY());
                break;
            default:
                dragging = false;
                bubbleText = null;
                break;
        }
        invalidate();
        return true;
    }

    private boolean isOnHandle(MotionEvent event) {
        return fastScrollEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && event.getX() >= getWidth() - handleWidth && getAdapter() != null && getAdapter().getItemCount() > 0;
    }

    private void scrollToFraction(float y) {
        handleY = Math.max(0, Math.min(y, getHeight()));
        int count = getAdapter().getItemCount();
        int position = Math.min(count - 1, (int) (handleY / Math.max(1, getHeight()) * count));
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
        bubbleText = getAdapter() instanceof FastScroller.SectionIndexer
                ? ((FastScroller.SectionIndexer) getAdapter()).getSectionText(position) : null;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!fastScrollEnabled) {
            return;
        }
        float left = getWidth() - handleWidth / 3;
        canvas.drawRect(left, handleY - handleWidth, getWidth(), handleY + handleWidth, handlePaint);
        if (dragging && bubbleText != null) {
            float centerX = getWidth() - handleWidth * 3;
            canvas.drawCircle(centerX, handleY, handleWidth * 1.5f, bubblePaint);
            canvas.drawText(bubbleText.toString(), centerX, handleY + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
