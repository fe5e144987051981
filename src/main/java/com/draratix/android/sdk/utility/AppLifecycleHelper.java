package com.draratix.android.sdk.utility;

/**
 * The app's lifecycle as the view controller sees it; the controller only keeps it.
 */
public final class AppLifecycleHelper {
}
