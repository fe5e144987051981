/*
 * Checks the JS bidding evaluator that the factory builds over a shared QuackJsEngine. A function
 * is defined straight in the engine, then called through the evaluator with a bid object literal,
 * and its boolean result comes back to Java. A call that yields no result throws
 * NullPointerException instead of returning null.
 */
package com.draratix.android.sdk.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.draratix.android.sdk.core.js.QuackJsEngine;

import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBiddingEvaluatorTest {
    /**
     * One engine per test instance: the evaluator runs its scripts in this engine's global scope,
     * so functions defined here are visible to it.
     */
    final QuackJsEngine engine = new QuackJsEngine(Dispatchers.getDefault());

    @Test
    public void evaluatesTheBidScriptInJs() {
        JsBiddingEvaluator evaluator = BiddingFactoryKt.createJsBiddingEvaluator(engine);
        // check must be defined before evaluate is called, or the evaluator's script has no
        // function to call.
        engine.evaluate("function check(bid) { return bid.price > 1; }");
        // the script template is hidden (""): the script is the token name followed by the bid
        assertEquals(true, evaluator.evaluate("check", "({price: 2})"));
        // A price of 0 fails the price > 1 test and gives false, while 2 passes and gives true.
        assertEquals(false, evaluator.evaluate("check", "({price: 0})"));
    }

    @Test
    public void aScriptWithoutResultFails() {
        JsBiddingEvaluator evaluator = BiddingFactoryKt.createJsBiddingEvaluator(engine);
        assertThrows(NullPointerException.class, () -> evaluator.evaluate("undefined", ""));
        // the token script is hidden (""), so it yields no token
        assertThrows(NullPointerException.class, evaluator::getToken);
    }
}
