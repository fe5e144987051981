/*
 * Callback contract; QuackJsEngine calls it once per failed evaluation with the error text.
 */
package com.draratix.android.sdk.core.js;

/**
 * Told the message of each exception a script throws.
 */
public interface ErrorListener {
    void onError(String message);
}
