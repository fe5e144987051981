package com.draratix.android.sdk.network;

/**
 * Watches the network connection; the view controller only keeps it.
 */
public final class NetworkConnectionMonitor {
}
