/*
 * The outcome of a request, as a two-case type: a success that holds a payload, or a failure that
 * holds a status and a cause.
 */
package com.draratix.android.sdk.network;

/**
 * The outcome of a request: the body, or the failure.
 */
public abstract class NetworkResult {

    /**
     * Lets callers branch without instanceof checks.
     */
    public abstract boolean isSuccessful();

    public static final class NetworkSuccess extends NetworkResult {
        /**
         * A String from NetworkService.getRequest, or an open InputStream from getStream; callers
         * cast according to which call they made.
         */
        public final Object value;

        public NetworkSuccess(Object value) {
            this.value = value;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }
    }

    public static final class NetworkFailure extends NetworkResult {
        /** The HTTP status, 0 when no answer came. */
        public final int code;
        /**
         * Null when the server answered with a non-2xx status; set to the IOException when the
         * request itself failed.
         */
        public final Throwable cause;

        public NetworkFailure(int code, Throwable cause) {
            this.code = code;
            this.cause = cause;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }
    }
}
