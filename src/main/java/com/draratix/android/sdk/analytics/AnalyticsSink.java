package com.draratix.android.sdk.analytics;

/**
 * Receiver of the SDK's analytics; the JS engine keeps the one it is given.
 */
public interface AnalyticsSink {
}
