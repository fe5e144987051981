/*
 * Implements every MediaTracker event as a no-op. Each method returns Unit.INSTANCE straight away
 * and never the coroutine-suspended marker, so a suspend caller carries on without suspending and
 * the continuation is never touched. The class is not final, so a subclass can override only the
 * events it records and inherit the silent rest.
 */
package com.draratix.android.sdk.om;

import com.draratix.android.sdk.tracking.MediaTracker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The media tracker of an ad without a measurement session: it drops every event. Trackers that
 * take only a few events extend it.
 */
public class NoOpMediaTracker implements MediaTracker {

    @Override
    public Object sendStartEvent(Continuation<? super Unit> continuation) {
        // Returning Unit directly instead of suspending means a call never waits or fails.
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
    public Object sendDurationEvent(long duration, Continuation<? super Unit> continuation) {
        // The duration argument is ignored, just like the overload without it.
        return Unit.INSTANCE;
    }

    @Override
    public Object sendSkipEvent(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object sendCompleteEvent(Continuation<? super Unit> continuation) {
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
        // As with every event here, nothing is stored, so calling in any order or any number of
        // times is harmless.
        return Unit.INSTANCE;
    }
}
