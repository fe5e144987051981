/*
 * Contract with two calls: check a bid against a named token, and return the token.
 */
package com.draratix.android.sdk.bidding;

/**
 * Evaluates bids and hands out the bidding token.
 */
public interface BiddingEvaluator {
    boolean evaluate(String tokenName, String bid);

    String getToken();
}
