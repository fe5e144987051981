package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

import java.util.Map;

/**
 * A request for the NetworkClient: where it goes, what it sends, what answer type it
 * expects (its default response), and how often and when it is retried.
 */
public class HttpRequest<T> {
    private String a;
    private String b;
    private final String c;
    private final Map<String, String> d;
    private final Map<String, String> e;
    private final JSONObject f;
    private final T g;
    private int h;
    private final int i;
    private final int j;
    private final int k;
    private final boolean l;
    private final boolean n;
    private final boolean o;
    private final boolean p;

    protected HttpRequest(Builder<T> builder) {
        this.a = builder.b;
        this.c = builder.c;
        this.b = builder.d;
        this.d = builder.e;
        this.e = builder.f;
        this.f = builder.g;
        this.g = builder.h;
        this.h = builder.i;
        this.i = builder.i;
        this.j = builder.j;
        this.k = builder.k;
        this.l = builder.l;
        this.n = builder.m;
        this.o = builder.n;
        this.p = builder.o;
    }

    public static <T> Builder<T> a(SdkContext sdk) {
        return new Builder<>(sdk);
    }

    /** The URL. */
    public String a() {
        return a;
    }

    public void a(String url) {
        this.a = url;
    }

    /** The HTTP method. */
    public String b() {
        return b;
    }

    public void b(String method) {
        this.b = method;
    }

    /** The query parameters. */
    public Map<String, String> c() {
        return d;
    }

    /** The headers. */
    public Map<String, String> d() {
        return e;
    }

    /** The JSON body, or null. */
    public JSONObject e() {
        return f;
    }

    /** The backup URL. */
    public String f() {
        return c;
    }

    /** The default response; its type says how the answer is read (JSON, XML node or text). */
    public T g() {
        return g;
    }

    /** Retries left. */
    public int h() {
        return h;
    }

    public void a(int retriesLeft) {
        this.h = retriesLeft;
    }

    /** The attempt that comes next (0 for the first). */
    public int i() {
        return i - h;
    }

    /** The timeout in milliseconds (0: none). */
    public int j() {
        return j;
    }

    /** The delay before a retry in milliseconds. */
    public long k() {
        return k;
    }

    /** Whether retries back off exponentially. */
    public boolean l() {
        return l;
    }

    /** Whether every failure is retried, client errors included. */
    public boolean m() {
        return n;
    }

    /** Whether the body is sent gzip-compressed. */
    public boolean n() {
        return o;
    }

    /** Whether the answer may come from a cache. */
    public boolean o() {
        return p;
    }

    public static class Builder<T> {
        protected final SdkContext a;
        private String b;
        private String c;
        private String d;
        private Map<String, String> e;
        private Map<String, String> f;
        private JSONObject g;
        private T h;
        private int i;
        private int j;
        private int k;
        private boolean l;
        private boolean m;
        private boolean n;
        private boolean o = true;

        public Builder(SdkContext sdk) {
            this.a = sdk;
        }

        public Builder<T> a(String url) {
            this.b = url;
            return this;
        }

        public Builder<T> c(String backupUrl) {
            this.c = backupUrl;
            return this;
        }

        public Builder<T> b(String method) {
            this.d = method;
            return this;
        }

        public Builder<T> a(Map<String, String> queryParameters) {
            this.e = queryParameters;
            return this;
        }

        public Builder<T> b(Map<String, String> headers) {
            this.f = headers;
            return this;
        }

        public Builder<T> a(JSONObject body) {
            this.g = body;
            return this;
        }

        public Builder<T> a(T defaultResponse) {
            this.h = defaultResponse;
            return this;
        }

        /** Retries. */
        public Builder<T> a(int retries) {
            this.i = retries;
            return this;
        }

        /** Timeout in milliseconds. */
        public Builder<T> b(int timeoutMillis) {
            this.j = timeoutMillis;
            return this;
        }

        /** Delay before a retry in milliseconds. */
        public Builder<T> c(int retryDelayMillis) {
            this.k = retryDelayMillis;
            return this;
        }

        /** Exponential backoff. */
        public Builder<T> a(boolean backoff) {
            this.l = backoff;
            return this;
        }

        /** Retry every failure. */
        public Builder<T> b(boolean retryAll) {
            this.m = retryAll;
            return this;
        }

        /** Let the answer come from a cache. */
        public Builder<T> c(boolean useCaches) {
            this.o = useCaches;
            return this;
        }

        /** Gzip the body. */
        public Builder<T> d(boolean gzip) {
            this.n = gzip;
            return this;
        }

        public HttpRequest<T> a() {
            return new HttpRequest<>(this);
        }
    }
}
