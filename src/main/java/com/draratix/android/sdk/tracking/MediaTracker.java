/*
 * Each method passes one playback event of a video ad to one tracker. Every method is a Kotlin
 * suspend function as seen from Java: it takes the caller's Continuation and returns either its
 * result or the coroutine-suspended marker. VastTrackingController keeps a list of these trackers
 * and calls the same method on each of them concurrently. The fifteen abstract events must all be
 * implemented. Impression, creative view, close and error have defaults that finish at once and do
 * nothing.
 */
package com.draratix.android.sdk.tracking;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Receives the events of a playing video ad.
 */
public interface MediaTracker {
    Object sendStartEvent(Continuation<? super Unit> continuation);

    Object sendVolumeEvent(Continuation<? super Unit> continuation);

    Object sendPauseEvent(Continuation<? super Unit> continuation);

    Object sendResumeEvent(Continuation<? super Unit> continuation);

    Object sendClickEvent(Continuation<? super Unit> continuation);

    Object sendDurationEvent(Continuation<? super Unit> continuation);

    /**
     * VastTrackingController.trackProgress calls this overload, not the one without arguments, and
     * passes the position in ms.
     */
    Object sendDurationEvent(long duration, Continuation<? super Unit> continuation);

    Object sendSkipEvent(Continuation<? super Unit> continuation);

    Object sendCompleteEvent(Continuation<? super Unit> continuation);

    Object sendMuteEvent(Continuation<? super Unit> continuation);

    Object sendBufferEvent(Continuation<? super Unit> continuation);

    Object sendUnmuteEvent(Continuation<? super Unit> continuation);

    Object sendFullscreenEvent(Continuation<? super Unit> continuation);

    Object sendExitFullscreenEvent(Continuation<? super Unit> continuation);

    Object sendProgressEvent(Continuation<? super Unit> continuation);

    // The ad's own events; a tracker that has no use for one leaves it out.

    default Object sendImpressionEvent(Continuation<? super Unit> continuation) {
        // Returning Unit.INSTANCE finishes the call without suspending, so a tracker that skips
        // this event makes the caller wait for nothing.
        return Unit.INSTANCE;
    }

    default Object sendCreativeViewEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    default Object sendCloseEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    default Object sendErrorEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
