/*
 * Describes one network request as values that stay fixed after build, except the URL, the method
 * and the retry count. Callers set values on the Builder and then call build, which copies them
 * in; the NetworkClient reads them on each attempt. The retry count starts equal to the configured
 * attempts and is lowered through setRetriesLeft by whoever retries. getAttemptNumber derives the
 * attempt index from those two values.
 */
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

import java.util.Map;

/**
 * A request for the NetworkClient: where it goes, what it sends, what answer type it
 * expects (its default response), and how often and when it is retried.
 */
public class HttpRequest<T> {
    /**
     * The URL and method can still be set after build, so a caller can change where and how the
     * same request goes without rebuilding it.
     */
    private String url;
    private String httpMethod;
    private final String backupUrl;
    /**
     * The maps and the body are kept by reference, not copied, so changes made to them after build
     * show in the request.
     */
    private final Map<String, String> queryParameters;
    private final Map<String, String> headers;
    private final JSONObject body;
    private final T defaultResponse;
    /**
     * This is the only retry state that changes, so a request reused after retries keeps its
     * lowered count.
     */
    private int retriesLeft;
    private final int retryAttempts;
    private final int timeoutMillis;
    private final int retryDelayMillis;
    private final boolean exponentialBackoff;
    private final boolean retryAllFailures;
    private final boolean gzipBody;
    private final boolean useCaches;

    protected HttpRequest(Builder<T> builder) {
        this.url = builder.url;
        this.backupUrl = builder.backupUrl;
        this.httpMethod = builder.httpMethod;
        this.queryParameters = builder.queryParameters;
        this.headers = builder.headers;
        this.body = builder.body;
        this.defaultResponse = builder.defaultResponse;
        // Both fields start from the same builder value, so a fresh request reports attempt 0.
        this.retriesLeft = builder.retryAttempts;
        this.retryAttempts = builder.retryAttempts;
        this.timeoutMillis = builder.timeoutMillis;
        this.retryDelayMillis = builder.retryDelayMillis;
        this.exponentialBackoff = builder.exponentialBackoff;
        this.retryAllFailures = builder.retryAllFailures;
        this.gzipBody = builder.gzipBody;
        this.useCaches = builder.useCaches;
    }

    /**
     * The answer type T is fixed by the default response given to the builder and inferred from
     * the assignment target.
     */
    public static <T> Builder<T> builder(SdkContext sdk) {
        return new Builder<>(sdk);
    }

    /** The URL. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The HTTP method. */
    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String method) {
        this.httpMethod = method;
    }

    /** The query parameters. */
    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }

    /** The headers. */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The JSON body, or null. */
    public JSONObject getBody() {
        return body;
    }

    /** The backup URL. */
    public String getBackupUrl() {
        return backupUrl;
    }

    /** The default response; its type says how the answer is read (JSON, XML node or text). */
    public T getDefaultResponse() {
        return defaultResponse;
    }

    /** Retries left. */
    public int getRetriesLeft() {
        return retriesLeft;
    }

    public void setRetriesLeft(int retriesLeft) {
        this.retriesLeft = retriesLeft;
    }

    /** The attempt that comes next (0 for the first). */
    public int getAttemptNumber() {
        // Example: retryAttempts 3 and retriesLeft 1 give attempt 2.
        return retryAttempts - retriesLeft;
    }

    /** The timeout in milliseconds (0: none). */
    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    /** The delay before a retry in milliseconds. */
    public long getRetryDelayMillis() {
        // The int field is returned widened to long.
        return retryDelayMillis;
    }

    /** Whether retries back off exponentially. */
    public boolean isExponentialBackoff() {
        return exponentialBackoff;
    }

    /** Whether every failure is retried, client errors included. */
    public boolean shouldRetryAllFailures() {
        return retryAllFailures;
    }

    /** Whether the body is sent gzip-compressed. */
    public boolean isGzipBody() {
        return gzipBody;
    }

    /** Whether the answer may come from a cache. */
    public boolean isCacheAllowed() {
        return useCaches;
    }

    /**
     * Collects the values for one request; every setter returns the builder for chaining, and
     * unset fields keep Java defaults of null, zero and false.
     */
    public static class Builder<T> {
        /**
         * Protected, so subclass builders can read it; build does not pass it into the request.
         */
        protected final SdkContext sdk;
        private String url;
        private String backupUrl;
        private String httpMethod;
        private Map<String, String> queryParameters;
        private Map<String, String> headers;
        private JSONObject body;
        private T defaultResponse;
        /**
         * Zero by default, so a request built without setRetryAttempts has no retries.
         */
        private int retryAttempts;
        private int timeoutMillis;
        private int retryDelayMillis;
        private boolean exponentialBackoff;
        private boolean retryAllFailures;
        private boolean gzipBody;
        /**
         * The only field that starts true, so answers may come from a cache unless a caller turns
         * this off.
         */
        private boolean useCaches = true;

        public Builder(SdkContext sdk) {
            this.sdk = sdk;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setBackupUrl(String backupUrl) {
            this.backupUrl = backupUrl;
            return this;
        }

        public Builder<T> setHttpMethod(String method) {
            this.httpMethod = method;
            return this;
        }

        public Builder<T> setQueryParameters(Map<String, String> queryParameters) {
            this.queryParameters = queryParameters;
            return this;
        }

        public Builder<T> setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder<T> setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder<T> setDefaultResponse(T defaultResponse) {
            this.defaultResponse = defaultResponse;
            return this;
        }

        /** Retries. */
        public Builder<T> setRetryAttempts(int retries) {
            this.retryAttempts = retries;
            return this;
        }

        /** Timeout in milliseconds. */
        public Builder<T> setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /** Delay before a retry in milliseconds. */
        public Builder<T> setRetryDelayMillis(int retryDelayMillis) {
            this.retryDelayMillis = retryDelayMillis;
            return this;
        }

        /** Exponential backoff. */
        public Builder<T> setExponentialBackoff(boolean backoff) {
            this.exponentialBackoff = backoff;
            return this;
        }

        /** Retry every failure. */
        public Builder<T> setRetryAllFailures(boolean retryAll) {
            this.retryAllFailures = retryAll;
            return this;
        }

        /** Let the answer come from a cache. */
        public Builder<T> setUseCaches(boolean useCaches) {
            this.useCaches = useCaches;
            return this;
        }

        /** Gzip the body. */
        public Builder<T> setGzipBody(boolean gzip) {
            this.gzipBody = gzip;
            return this;
        }

        /**
         * Each call makes a new request that shares this builder's maps and body.
         */
        public HttpRequest<T> build() {
            return new HttpRequest<>(this);
        }
    }
}
