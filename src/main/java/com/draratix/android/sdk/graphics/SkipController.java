/*
 * Runs a once-per-second countdown on the main looper through self-posted Runnables. The text
 * shows the seconds left, then the word Skip, and the view turns clickable at that point. A
 * listener, which may be set after construction, hears the start, each tick and the finish.
 */
package com.draratix.android.sdk.graphics;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.draratix.android.sdk.assert_.ThreadAssert;

/**
 * The skip button of a video ad: counts down the seconds before the ad may be skipped, showing the
 * seconds left, then shows the word Skip and takes clicks.
 */
public final class SkipController extends TextView {
    public final ThreadAssert threadAssert;
    /**
     * Bound to the main looper, so every tick runs on the UI thread whichever thread built the
     * view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counted down by one after each displayed tick; it holds the next number to show.
     */
    public int secondsLeft;
    /**
     * Makes sure onCountdownStarted fires only on the first tick.
     */
    public boolean started;
    public SkipControllerListener listener;

    public SkipController(Activity activity, int skipSec, ThreadAssert threadAssert) {
        super(activity);
        this.threadAssert = threadAssert;
        this.secondsLeft = skipSec;
        setTextColor(Color.WHITE);
        // Disabled until the countdown ends, so clicks before then are not delivered.
        setEnabled(false);
        // The first tick is posted, not called directly, so a listener set right after
        // construction on the main thread still hears onCountdownStarted.
        handler.post(this::tick);
    }

    public void setSkipControllerListener(SkipControllerListener listener) {
        this.listener = listener;
    }

    void tick() {
        threadAssert.runningOnMainThread();
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onCountdownStarted();
            }
        }
        // Trace with skipSec 3: the view shows 3, 2 and 1 at 0 s, 1 s and 2 s, then Skip at 3 s.
        // With skipSec 0 or below, Skip shows on the first tick.
        if (secondsLeft > 0) {
            setText(String.valueOf(secondsLeft));
            if (listener != null) {
                listener.onCountdownTick();
            }
            secondsLeft--;
            // Each tick schedules the next, so the count stops as soon as the pending post is
            // removed.
            handler.postDelayed(this::tick, 1000);
            return;
        }
        // Reached exactly once per countdown, because no further tick is posted from here.
        setText("Skip");
        setEnabled(true);
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick when the view leaves the window. Nothing posts it again, so a
        // view that is reattached mid-count stays frozen at its last number.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface SkipControllerListener {
        void onCountdownStarted();

        void onCountdownTick();

        void onCountdownFinished();
    }
}
