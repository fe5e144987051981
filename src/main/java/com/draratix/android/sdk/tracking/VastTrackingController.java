package com.draratix.android.sdk.tracking;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Hands each event of the playing video ad to every registered tracker; a call returns when all have taken it.
 */
public final class VastTrackingController {
    public final List<MediaTracker> trackers = new CopyOnWriteArrayList<>();

    public Object register(MediaTracker tracker, Continuation<? super Unit> completion) {
        trackers.add(tracker);
        return Unit.INSTANCE;
    }

    public Object trackImpression(Continuation<? super Unit> completion) {
        return sendToAll(MediaTracker::sendImpressionEvent, completion);
    }

    public Object trackCreativeView(Continuation<? super Unit> completion) {
        return sendToAll(MediaTracker::sendCreativeViewEvent, completion);
    }

    public Object trackStart(Continuation<? super Unit> completion) {
        return sendToAll(MediaTracker::sendStartEvent, completion);
    }

    public Object trackPause(Continuation<? super Unit> completion) {
        return sendToAll(MediaTracker::sendPauseEvent, completion);
    }

    public Object trackResume(Continuation<? super Unit> completion) {
        return sendToAll(MediaTracker::sendResumeEvent, completion);
    }

    public Object trackSkip(Continuation<? super Unit> completion) {
        return sendToAll(MediaTracker::sendSkipEvent, completion);
    }

    public Object trackClickThrough(Continuation<? super Unit> completion) {
        return sendToAll(MediaTracker::sendClickEvent, completion);
    }

    public Object trackClose(Continuation<? super Unit> completion) {
        return sendToAll(MediaTracker::sendCloseEvent, completion);
    }

    public Object trackError(Continuation<? super Unit> completion) {
        return sendToAll(MediaTracker::sendErrorEvent, completion);
    }

    private Object sendToAll(Function2<MediaTracker, Continuation<? super Unit>, Object> event, Continuation<? super Unit> completion) {
        return CoroutineScopeKt.coroutineScope((scope, continuation) -> {
            for (MediaTracker tracker : trackers) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (child, sent) -> event.invoke(tracker, sent));
            }
            return Unit.INSTANCE;
        }, completion);
    }
}
