package com.draratix.android.sdk.bidding;

import com.draratix.android.sdk.core.js.JsEngine;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class BiddingFactoryKt
{
    /**
     * Factory method for creating a [JsBiddingEvaluator]
     * @param jsEngine a bridge instance used on [JsBiddingEvaluator.bridge]
     * @return an instance of [JsBiddingEvaluator]
     */
    public static final JsBiddingEvaluator createJsBiddingEvaluator(JsEngine jsEngine)
    {
        Intrinsics.checkNotNullParameter(jsEngine, NPStringFog.decode(""));
        return new JsBiddingEvaluator(jsEngine);
    }
}
