/*
 * A coroutine body that runs when the close button is clicked: it checks the result it was resumed
 * with and then asks the view controller to finish the ad. invoke and create each build a fresh
 * instance, so each launch runs its own body once.
 */
package com.draratix.android.sdk.activity;

import obfuse.NPStringFog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A click on the close button: ends the ad.
 */
public final class CloseButtonClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DraraTixVastViewController controller;
    /**
     * Resumption state; the body has no suspension points, so it only ever runs with 0.
     */
    public int label;

    public CloseButtonClickCoroutine(DraraTixVastViewController controller, Continuation completion) {
        super(2, completion);
        this.controller = controller;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return new CloseButtonClickCoroutine(controller, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CloseButtonClickCoroutine(controller, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (label != 0) {
            // Resuming an instance that has already run is refused.
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        // Rethrows if the coroutine was resumed with a failure, so finishAd runs only on success.
        ResultKt.throwOnFailure(result);
        controller.finishAd();
        return Unit.INSTANCE;
    }
}
