/*
 * These names go back in the finish reason extra of the activity's result.
 */
package com.draratix.android.sdk.analytics;

/**
 * Why an ad was closed before its end.
 */
public enum AdFinishReason {
    CONTENT_LOAD_ERROR,
    AD_ERROR,
    VIDEO_LOAD_ERROR
}
