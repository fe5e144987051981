/*
 * An immutable pair of an integer code and a message, both final and set once.
 */
package com.ironsource.sdk.model;

/** A result code with its message. */
public class CallbackResult {
    public final int code;
    public final String message;

    public CallbackResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
