package com.draratix.android.sdk.vast;

import com.draratix.android.sdk.analytics.EventController;
import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.tracking.MediaTracker;
import com.draratix.android.sdk.utility.DraraTixLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Reports a viewing's progress to the server: each duration update to its duration URL, the end to its
 * completion URL. The other events are not its business.
 */
public final class AdProgressTracker implements MediaTracker {
    public final EventController eventController;
    public final String completionUrl;
    public final String durationUpdateUrl;
    public final String viewingId;
    public final ThreadAssert threadAssert;

    public AdProgressTracker(EventController eventController, String completionUrl, String durationUpdateUrl,
            String viewingId, ThreadAssert threadAssert) {
        this.eventController = eventController;
        this.completionUrl = completionUrl;
        this.durationUpdateUrl = durationUpdateUrl;
        this.viewingId = viewingId;
        this.threadAssert = threadAssert;
    }

    @Override
    public Object sendCompleteEvent(Continuation<? super Unit> continuation) {
        DraraTixLog.d("viewing " + viewingId + " complete");
        return eventController.sendUrl(completionUrl, (Continuation) continuation);
    }

    @Override
    public Object sendDurationEvent(long duration, Continuation<? super Unit> continuation) {
        return eventController.sendUrl(durationUpdateUrl, (Continuation) continuation);
    }

    @Override
    public Object sendStartEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendVolumeEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendPauseEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendResumeEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendClickEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendDurationEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendSkipEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendMuteEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendBufferEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendUnmuteEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendFullscreenEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendExitFullscreenEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendProgressEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
