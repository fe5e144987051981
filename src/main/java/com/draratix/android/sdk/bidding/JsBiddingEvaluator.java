package com.draratix.android.sdk.bidding;

import com.draratix.android.sdk.core.js.JsEngine;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

/**
 * Executing bidding logic in the javascript client.
 *
 * @constructor
 * @property bridge a [JsEngine] instance reference
 */
public final class JsBiddingEvaluator implements BiddingEvaluator
{
    public final JsEngine bridge;

    public JsBiddingEvaluator(JsEngine jsEngine) {
        Intrinsics.checkNotNullParameter(jsEngine, NPStringFog.decode(""));
        bridge = jsEngine;
    }

    /**
     * Evaluates a bid in the javascript client.
     *
     * @param tokenName name of the token used for the evaluation
     * @param bid the JSONObject string containing all bidding fields
     * @return the result of the bid evaluation
     */
    @Override
    public boolean evaluate(String tokenName, String bid)
    {
        Intrinsics.checkNotNullParameter(tokenName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(bid, NPStringFog.decode(""));
        Object result = bridge.evaluate(
            NPStringFog.decode("") + tokenName + NPStringFog.decode("") + bid + NPStringFog.decode("")
        );
        if (result == null)
        {
            throw new NullPointerException(NPStringFog.decode(""));
        }
        return ((Boolean) result).booleanValue();
    }

    /**
     * Retrieves the token from the javascript client
     */
    @Override
    public String getToken()
    {
        Object result = bridge.evaluate(NPStringFog.decode(""));
        if (result == null)
        {
            throw new NullPointerException(NPStringFog.decode(""));
        }
        return (String) result;
    }
}
