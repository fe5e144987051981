/*
 * Extends the request with postback options: whether its result is recorded, under what type name,
 * and whether it goes through a WebView first. The builder adds these to the base builder's
 * fields, and build returns a PostbackRequest. Inherited setters return the base builder type, so
 * a chain should call the postback setters before the inherited ones.
 */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.SdkContext;

/**
 * A postback request: a network request that may ask for its result to be recorded (under a
 * type name) and to be fired through a WebView first.
 */
public class PostbackRequest extends HttpRequest<Object> {
    /**
     * False unless recordResultAs was called on the builder.
     */
    private final boolean recordResult;
    private final String typeName;
    private final boolean firedViaWebView;

    protected PostbackRequest(Builder builder) {
        super(builder);
        this.recordResult = builder.recordResult;
        this.typeName = builder.typeName;
        this.firedViaWebView = builder.firedViaWebView;
    }

    public static Builder postbackBuilder(SdkContext sdk) {
        return new Builder(sdk);
    }

    /** Whether the result is recorded (SdkContext.getPostbackHistory()). */
    public boolean shouldRecordResult() {
        return recordResult;
    }

    /** The postback's type name. */
    public String getTypeName() {
        return typeName;
    }

    /** Whether the postback is fired through a WebView first. */
    public boolean isFiredViaWebView() {
        return firedViaWebView;
    }

    public static class Builder extends HttpRequest.Builder<Object> {
        private boolean recordResult;
        private String typeName;
        private boolean firedViaWebView;

        public Builder(SdkContext sdk) {
            super(sdk);
        }

        /** Records the result under this type name. */
        public Builder recordResultAs(String type) {
            // Recording can only be turned on together with a type name; no setter enables it
            // without one.
            this.recordResult = true;
            this.typeName = type;
            return this;
        }

        /** Fires the postback through a WebView first. */
        public Builder setFiredViaWebView(boolean viaWebView) {
            this.firedViaWebView = viaWebView;
            return this;
        }

        @Override
        public PostbackRequest build() {
            return new PostbackRequest(this);
        }
    }
}
