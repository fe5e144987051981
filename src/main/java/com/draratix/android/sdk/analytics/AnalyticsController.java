package com.draratix.android.sdk.analytics;

/**
 * The analytics of the ad on screen; the view controller only keeps it.
 */
public final class AnalyticsController {
}
