/*
 * An operation's outcome: a Success holding the value, or a Failure holding a message, a numeric
 * code and a cause. Callers branch on the subclass.
 */
package com.draratix.android.sdk.utility;

/**
 * The outcome of an operation: a value, or the reason it failed.
 */
public abstract class Result<T> {

    public static final class Success<T> extends Result<T> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends Result<T> {
        public final String message;
        public final int code;
        public final Throwable cause;

        public Failure(String message, int code, Throwable cause) {
            this.message = message;
            this.code = code;
            this.cause = cause;
        }
    }
}
