/*
 * Reports a viewing's progress to the server through EventController.sendUrl. The two-argument
 * sendDurationEvent sends durationUpdateUrl. sendCompleteEvent logs the viewing id and then sends
 * completionUrl. Every other MediaTracker event keeps NoOpMediaTracker's behavior.
 */
package com.draratix.android.sdk.vast;

import com.draratix.android.sdk.analytics.EventController;
import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.om.NoOpMediaTracker;
import com.draratix.android.sdk.utility.DraraTixLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Reports a viewing's progress to the server: each duration update to its duration URL, the end to its
 * completion URL. The other events are not its business.
 */
public final class AdProgressTracker extends NoOpMediaTracker {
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
        // The caller's continuation goes straight to sendUrl, so sendUrl's result completes this
        // event.
        return eventController.sendUrl(completionUrl, (Continuation) continuation);
    }

    @Override
    public Object sendDurationEvent(long duration, Continuation<? super Unit> continuation) {
        // The position itself is not sent: every update calls the same URL, so ten progress
        // updates mean ten identical requests.
        return eventController.sendUrl(durationUpdateUrl, (Continuation) continuation);
    }
}
