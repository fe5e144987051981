/*
 * Counts down a load deadline and reports progress to the listeners held by the owner's outer
 * controller. Ticks may raise a single warning and finishing raises a single timeout, each guarded
 * by a flag on that shared controller so neither fires twice.
 */
package com.ironsource.mediationsdk;

import android.os.CountDownTimer;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.utils.ProgressListener;

import obfuse.NPStringFog;

final class LoadTimeoutTimer extends CountDownTimer {
    private LoadTimeoutController owner;
    private final long warnAtMillisLeft;

    LoadTimeoutTimer(LoadTimeoutController owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        // For example, 10000 ms with a 1000 ms interval gives 9000, so the warning comes on the
        // first tick at or below 9000 ms left.
        this.warnAtMillisLeft = millisInFuture - countDownInterval;
    }

    @Override
    public final void onFinish() {
        // If the shared finished flag is already set, no timeout is reported.
        if (!this.owner.outerController.finished) {
            this.owner.outerController.finished = true;
            for (ProgressListener listener : this.owner.outerController.listeners) {
                listener.onTimeout(NPStringFog.decode(""));
            }
            IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.API, NPStringFog.decode(""), 1);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Warn once, when at least one interval has elapsed.
        if (!this.owner.outerController.warned && millisUntilFinished <= this.warnAtMillisLeft) {
            // Setting the flag before notifying stops later ticks from warning again.
            this.owner.outerController.warned = true;
            for (ProgressListener listener : this.owner.outerController.listeners) {
                listener.onTimeoutWarning();
            }
        }
    }
}
