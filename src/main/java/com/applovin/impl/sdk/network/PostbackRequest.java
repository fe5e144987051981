package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.SdkContext;

/**
 * A postback request: a network request that may ask for its result to be recorded (under a
 * type name) and to be fired through a WebView first.
 */
public class PostbackRequest extends HttpRequest<Object> {
    private final boolean p;
    private final String q;
    private final boolean r;

    protected PostbackRequest(Builder builder) {
        super(builder);
        this.p = builder.p;
        this.q = builder.q;
        this.r = builder.r;
    }

    public static Builder b(SdkContext sdk) {
        return new Builder(sdk);
    }

    /** Whether the result is recorded (SdkContext.getPostbackHistory()). */
    public boolean p() {
        return p;
    }

    /** The postback's type name. */
    public String q() {
        return q;
    }

    /** Whether the postback is fired through a WebView first. */
    public boolean r() {
        return r;
    }

    public static class Builder extends HttpRequest.Builder<Object> {
        private boolean p;
        private String q;
        private boolean r;

        public Builder(SdkContext sdk) {
            super(sdk);
        }

        /** Records the result under this type name. */
        public Builder e(String type) {
            this.p = true;
            this.q = type;
            return this;
        }

        /** Fires the postback through a WebView first. */
        public Builder e(boolean viaWebView) {
            this.r = viaWebView;
            return this;
        }

        @Override
        public PostbackRequest a() {
            return new PostbackRequest(this);
        }
    }
}
