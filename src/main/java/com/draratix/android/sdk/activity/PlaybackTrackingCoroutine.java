/*
 * Loops once a second. When the video is playing, it awaits trackProgress with the current
 * position in milliseconds and then waits 1000 ms. The label records where to resume, so a return
 * from trackProgress goes straight to the wait.
 */
package com.draratix.android.sdk.activity;

import android.widget.VideoView;

import obfuse.NPStringFog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * While the video plays, reports its position to the trackers once a second.
 */
public final class PlaybackTrackingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DraraTixVastViewController controller;
    public int label;

    public PlaybackTrackingCoroutine(DraraTixVastViewController controller, Continuation completion) {
        super(2, completion);
        this.controller = controller;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return new PlaybackTrackingCoroutine(controller, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PlaybackTrackingCoroutine(controller, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Labels 0 (start), 1 (after the wait) and 2 (after trackProgress) are the only resume
        // points.
        if (label < 0 || label > 2) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        ResultKt.throwOnFailure(result);
        while (true) {
            VideoView videoView = controller.getVideoView();
            // Label 2 means trackProgress has just completed, so this pass goes straight to the
            // delay instead of reporting the same moment twice.
            if (label != 2 && videoView.isPlaying()) {
                label = 2;
                if (controller.vastTrackingController.trackProgress(videoView.getCurrentPosition(), this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            // For example, 5 s of playback gives about five trackProgress calls, one per second,
            // with positions near 0, 1000, 2000, 3000 and 4000 ms.
            label = 1;
            if (DelayKt.delay(1000, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
    }
}
