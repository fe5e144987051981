/*
 * Runs once, in two steps. First it cancels the playback jobs and, for a completed video, awaits
 * trackComplete; then it changes the views. Label 0 is the first step and label 1 is the return
 * from trackComplete, so the view changes happen once either way.
 */
package com.draratix.android.sdk.activity;

import android.view.View;

import com.draratix.android.sdk.graphics.ClickThroughButton;
import com.draratix.android.sdk.graphics.SkipController;

import obfuse.NPStringFog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The end of the video, played to its end or skipped: stops the playback jobs, tracks the completion
 * of a played video, hides the player's controls and shows the close button, with the ad's web content
 * behind it when there is some.
 */
public final class VideoFinishedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DraraTixVastViewController controller;
    /**
     * True when the video played to its end; false for a skip, which sends no completion.
     */
    public final boolean completed;
    public int label;

    public VideoFinishedCoroutine(DraraTixVastViewController controller, boolean completed, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.completed = completed;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return new VideoFinishedCoroutine(controller, completed, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new VideoFinishedCoroutine(controller, completed, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // Cancelling first stops the position and tracking loops before the player they read
            // is stopped.
            controller.cancelJobs();
            if (completed) {
                // Set before the call so that a resume after trackComplete lands in the label 1
                // branch.
                label = 1;
                if (controller.vastTrackingController.trackComplete(this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
        } else if (label == 1) {
            // Resumed from trackComplete; a failed tracking call is rethrown here and the views
            // are left unchanged.
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        controller.getVideoView().stopPlayback();
        controller.getVideoView().setVisibility(View.INVISIBLE);
        SkipController skipController = controller.skipController;
        // The skip and click-through controls may never have been created, so each is checked for
        // null.
        if (skipController != null) {
            skipController.setVisibility(View.GONE);
        }
        ClickThroughButton button = controller.clickThroughButton;
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        // With no contentUrl, only the close button is shown over the hidden video.
        if (controller.contentUrl != null) {
            controller.webView.loadUrl(controller.contentUrl);
            controller.webView.setVisibility(View.VISIBLE);
            controller.webView.bringToFront();
        }
        // The countdown is hidden now that the video has ended; bringing the button to the front
        // keeps it above the web view.
        controller.getCloseButtonView().setCountdownVisible(false);
        controller.getCloseButtonView().setVisibility(View.VISIBLE);
        controller.getCloseButtonView().bringToFront();
        return Unit.INSTANCE;
    }
}
