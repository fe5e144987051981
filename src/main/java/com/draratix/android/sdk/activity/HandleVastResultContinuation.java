/*
 * Carries the state of handleVastResult between suspensions: the pending VAST result, the last
 * result received, and the label.
 */
package com.draratix.android.sdk.activity;

import com.draratix.android.sdk.vast.VastResult;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The suspended state of {@link DraraTixVastViewController#handleVastResult}.
 */
public final class HandleVastResultContinuation extends ContinuationImpl {
    public DraraTixVastViewController controller;
    public Object vastResult;
    public Object result;
    public int label;

    public HandleVastResultContinuation(DraraTixVastViewController controller, Continuation continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the awaited call's result and sets label's top bit, keeping its lower bits, then
        // re-enters handleVastResult with this same object.
        label |= Integer.MIN_VALUE;
        return DraraTixVastViewController.handleVastResult(controller, (VastResult) vastResult, this);
    }
}
