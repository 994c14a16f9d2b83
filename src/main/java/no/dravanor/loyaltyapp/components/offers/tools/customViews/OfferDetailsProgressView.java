/*
 * Stacks a clock, a countdown label, the activate button and a spinner vertically, and keeps them
 * in step. The button is enabled only while the state is USABLE and nothing is loading, so
 * setViewState and setLoadingInProgress both recompute it. startTimer drives the clock from a
 * given time plus the real time passed since then, re-posting itself each second. startCountdown
 * swaps the button for a countdown that ticks each second until the window ends. Both loops stop
 * when the view leaves the window.
 */
package no.dravanor.loyaltyapp.components.offers.tools.customViews;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import loyalty.app.sdk.components.offers.R;

/**
 * The offer's activate button with its state, a loading spinner, the running usage window's
 * countdown (in place of the button) and a live clock that shows the screen is not a still image.
 */
public final class OfferDetailsProgressView extends LinearLayout {
    public enum ProgressViewState { USABLE, NOT_USABLE }

    private final TextView clock;
    private final TextView countdown;
    private final Button button;
    private final ProgressBar progress;
    /**
     * Starts NOT_USABLE, so the button stays disabled until a caller marks the offer usable.
     */
    private ProgressViewState state = ProgressViewState.NOT_USABLE;
    private boolean loading;
    private CountDownTimer countDownTimer;
    private long clockMillis;
    private long clockStartElapsed;
    /**
     * Shows the start time plus the real time passed since startTimer: a start of 12:00:00 shows
     * 12:01:05 after 65 s. Using elapsedRealtime keeps the clock from jumping when the device
     * clock is changed.
     */
    private final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            clock.setText(DateFormat.format("HH:mm:ss", clockMillis + SystemClock.elapsedRealtime() - clockStartElapsed));
            postDelayed(this, 1000);
        }
    };

    public OfferDetailsProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        clock = new TextView(context);
        countdown = new TextView(context);
        countdown.setVisibility(GONE);
        button = new Button(context);
        button.setText(R.string.offer_activate);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(clock);
        addView(countdown);
        addView(button);
        addView(progress);
        updateButton();
    }

    public void setViewState(ProgressViewState state) {
        this.state = state;
        updateButton();
    }

    public void setLoadingInProgress(boolean loading) {
        this.loading = loading;
        progress.setVisibility(loading ? VISIBLE : GONE);
        updateButton();
    }

    private void updateButton() {
        button.setEnabled(state == ProgressViewState.USABLE && !loading);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setClickListener(Function0<Unit> listener) {
        button.setOnClickListener(view -> listener.invoke());
    }

    /** Starts the live clock at the given time (since the epoch). */
    public void startTimer(int time, TimeUnit unit) {
        clockMillis = unit.toMillis(time);
        clockStartElapsed = SystemClock.elapsedRealtime();
        // Drops any tick already queued, so a repeated start leaves one loop running rather than
        // two updating each second.
        removeCallbacks(clockTick);
        clockTick.run();
    }

    /** Counts the usage window down in place of the button, then calls onFinished. */
    public void startCountdown(int millis, Function0<Unit> onFinished) {
        // Cancelling the running timer stops its ticks and keeps its onFinish from restoring the
        // button or calling its callback.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countdown.setVisibility(VISIBLE);
        button.setVisibility(GONE);
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 1500 ms left gives (1500 + 999) /
                // 1000 = 2, shown as 00:02.
                countdown.setText(getContext().getString(R.string.offer_usage_countdown,
                        DateUtils.formatElapsedTime((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                countdown.setVisibility(GONE);
                button.setVisibility(VISIBLE);
                onFinished.invoke();
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the clock's re-posting and the countdown, so a detached view neither keeps
        // updating nor fires onFinished.
        removeCallbacks(clockTick);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
