/*
 * Runs an endless loop that samples the video position and then waits 250 ms, suspending at each
 * wait until its job is cancelled. The only state it writes is playbackPosition on the controller.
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
 * While the video plays, keeps its position four times a second, so that playback resumes where it was.
 */
public final class PlaybackProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DraraTixVastViewController controller;
    public int label;

    public PlaybackProgressCoroutine(DraraTixVastViewController controller, Continuation completion) {
        super(2, completion);
        this.controller = controller;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return new PlaybackProgressCoroutine(controller, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PlaybackProgressCoroutine(controller, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Only 0 (first run) and 1 (back from the delay) are valid entry points; any other label
        // is an illegal resume.
        if (label != 0 && label != 1) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        ResultKt.throwOnFailure(result);
        while (true) {
            VideoView videoView = controller.getVideoView();
            // A paused or stopped video keeps the last saved position instead of having it
            // overwritten.
            if (videoView.isPlaying()) {
                controller.playbackPosition = videoView.getCurrentPosition();
            }
            // 1000 ms / 250 ms gives four samples a second; a cancelled job ends at this delay,
            // because delay throws on cancellation.
            label = 1;
            if (DelayKt.delay(250, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
    }
}
