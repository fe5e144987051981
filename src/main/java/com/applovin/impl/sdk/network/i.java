package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.SdkContext;

/**
 * A postback request: a network request that may ask for its result to be recorded (under a
 * type name) and to be fired through a WebView first.
 */
public class i extends c<Object> {
    private final boolean p;
    private final String q;
    private final boolean r;

    protected i(a_2 builder) {
        super(builder);
        this.p = builder.p;
        this.q = builder.q;
        this.r = builder.r;
    }

    public static a_2 b(SdkContext sdk) {
        return new a_2(sdk);
    }

    /** Whether the result is recorded (SdkContext.ag()). */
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

    public static class a_2 extends c.a_2<Object> {
        private boolean p;
        private String q;
        private boolean r;

        public a_2(SdkContext sdk) {
            super(sdk);
        }

        /** Records the result under this type name. */
        public a_2 e(String type) {
            this.p = true;
            this.q = type;
            return this;
        }

        /** Fires the postback through a WebView first. */
        public a_2 e(boolean viaWebView) {
            this.r = viaWebView;
            return this;
        }

        @Override
        public i a() {
            return new i(this);
        }
    }
}
