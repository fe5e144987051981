package com.draratix.android.sdk.presentation;

/**
 * Presents the ad for its placement; the view controller only keeps it.
 */
public final class AdPresentationDelegate {
}
