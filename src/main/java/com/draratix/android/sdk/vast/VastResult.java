/*
 * The VAST request's outcome, as one of two subclasses: Failure with a message, or Success with
 * the AdResponse and the follow-on content URL. Callers branch by type.
 */
package com.draratix.android.sdk.vast;

import com.draratix.android.sdk.api.data.AdResponse;

/**
 * The outcome of the VAST request of the ad on screen.
 */
public abstract class VastResult {

    public static final class Failure extends VastResult {
        public final String message;

        public Failure(String message) {
            this.message = message;
        }
    }

    public static final class Success extends VastResult {
        public final AdResponse adResponse;
        /** The web content shown after the video, or null. */
        public final String contentUrl;

        public Success(AdResponse adResponse, String contentUrl) {
            this.adResponse = adResponse;
            this.contentUrl = contentUrl;
        }
    }
}
