/*
 * Contract for the per-kind message streams. Each call returns a SharedFlow of banner, overlay,
 * web view or fullscreen messages for one bridge name. postUpdate sends a named value and payload
 * to a bridge and returns a boolean.
 */
package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.banner.BannerMessage;
import com.draratix.android.sdk.fullscreen.FullscreenMessage;
import com.draratix.android.sdk.overlay.OverlayMessage;
import com.draratix.android.sdk.webview.WebViewMessage;

import kotlinx.coroutines.flow.SharedFlow;

/**
 * Hands out the messages Javascript posts, one flow per kind and name.
 */
public interface MessageSource {
    SharedFlow<BannerMessage> bannerMessages(String bridgeName);

    SharedFlow<OverlayMessage> overlayMessages(String bridgeName);

    SharedFlow<WebViewMessage> webViewMessages(String bridgeName);

    SharedFlow<FullscreenMessage> fullscreenMessages(String bridgeName);

    boolean postUpdate(String bridgeName, String name, String value, String payload);
}
