/*
 * Adapts the controller to a flow collector, so the VAST result flow can be collected straight
 * into handleVastResult.
 */
package com.draratix.android.sdk.activity;

import com.draratix.android.sdk.vast.VastResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Hands each VAST result of the flow to the controller.
 */
public final class VastStateCollector implements FlowCollector<VastResult> {
    public final DraraTixVastViewController controller;

    public VastStateCollector(DraraTixVastViewController controller) {
        this.controller = controller;
    }

    @Override
    public Object emit(VastResult value, Continuation<? super Unit> completion) {
        // Returns whatever handleVastResult returns, including the suspended marker, so collection
        // waits until each result has been handled.
        return DraraTixVastViewController.handleVastResult(controller, value, completion);
    }
}
