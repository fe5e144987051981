package com.ironsource.mediationsdk;

import android.os.CountDownTimer;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.utils.ProgressListener;

import obfuse.NPStringFog;

final class LoadTimeoutTimer extends CountDownTimer {
    private LoadTimeoutController owner;

    // The passed durations are ignored; the timer always runs 60 s with 15 s ticks.
    LoadTimeoutTimer(LoadTimeoutController o, long millisInFuture, long countDownInterval) {
        super(60000L, 15000L);
        this.owner = o;
    }

    @Override
    public final void onFinish() {
        if (!this.owner.outerController.finished) {
            this.owner.outerController.finished = true;
            for (ProgressListener l : this.owner.outerController.listeners) {
                l.onTimeout(NPStringFog.decode(""));
            }
            IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.API, NPStringFog.decode(""), 1);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // At least 15 s of the 60 s have elapsed.
        if (millisUntilFinished <= 45000) {
            this.owner.outerController.warned = true;
            for (ProgressListener l : this.owner.outerController.listeners) {
                l.onTimeoutWarning();
            }
        }
    }
}
