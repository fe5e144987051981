package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.annotation.RetainMethodSignature;
import com.draratix.android.sdk.banner.BannerMessage;
import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.fullscreen.FullscreenMessage;
import com.draratix.android.sdk.overlay.OverlayMessage;
import com.draratix.android.sdk.webview.WebViewMessage;

import kotlin.e.b.l;

import kotlinx.coroutines.aj;

import obfuse.NPStringFog;

/**
 * A {@link JsMessageBus} manages {@link EventChannel} instances for all UI controllers (e.g. banner, webview).
 */
public final class JsMessageBus implements MessageSource, aj {
    public final aj scope;
    public final EventChannel<BannerMessage> bannerChannel;
    public final EventChannel<WebViewMessage> webViewChannel;
    public final EventChannel<OverlayMessage> overlayChannel;
    public final EventChannel<FullscreenMessage> fullscreenChannel;

    public JsMessageBus(JsEngine engine, aj scope) {
        l.c(engine, NPStringFog.decode(""));
        l.c(scope, NPStringFog.decode(""));
        this.scope = scope;
        BannerMessageParser bannerParser = BannerMessageParser.INSTANCE;
        String bannerName = NPStringFog.decode("");
        bannerChannel = new EventChannel<>(bannerName, bannerParser, engine, scope);
        WebViewMessageCreator webViewCreator = WebViewMessageCreator.INSTANCE;
        String webViewName = NPStringFog.decode("");
        webViewChannel = new EventChannel<>(webViewName, webViewCreator, engine, scope);
        OverlayMessageParser overlayParser = OverlayMessageParser.INSTANCE;
        String overlayName = NPStringFog.decode("");
        overlayChannel = new EventChannel<>(overlayName, overlayParser, engine, scope);
        FullscreenMessageParser fullscreenParser = FullscreenMessageParser.INSTANCE;
        String fullscreenName = NPStringFog.decode("");
        fullscreenChannel = new EventChannel<>(fullscreenName, fullscreenParser, engine, scope);
        engine.registerBridge(this, NPStringFog.decode(""));
    }

    /**
     * @return a flow of {@link BannerMessage} items.
     */
    @Override
    public kotlinx.coroutines.flow.f<BannerMessage> bannerMessages(String bridgeName) {
        l.c(bridgeName, NPStringFog.decode(""));
        return bannerChannel.getFlow(bridgeName);
    }

    /**
     * @return a flow of {@link OverlayMessage} items.
     */
    @Override
    public kotlinx.coroutines.flow.f<OverlayMessage> overlayMessages(String bridgeName) {
        l.c(bridgeName, NPStringFog.decode(""));
        return overlayChannel.getFlow(bridgeName);
    }

    /**
     * @return a flow of {@link WebViewMessage} items.
     */
    @Override
    public kotlinx.coroutines.flow.f<WebViewMessage> webViewMessages(String bridgeName) {
        l.c(bridgeName, NPStringFog.decode(""));
        return webViewChannel.getFlow(bridgeName);
    }

    /**
     * @return a flow of {@link FullscreenMessage} items.
     */
    @Override
    public kotlinx.coroutines.flow.f<FullscreenMessage> fullscreenMessages(String bridgeName) {
        l.c(bridgeName, NPStringFog.decode(""));
        return fullscreenChannel.getFlow(bridgeName);
    }

    @Override
    public kotlin.c.g getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    /**
     * @return true always.
     */
    @Override
    @RetainMethodSignature
    public boolean postUpdate(String bridgeName, String name, String value, String payload) {
        l.c(bridgeName, NPStringFog.decode(""));
        l.c(name, NPStringFog.decode(""));
        l.c(value, NPStringFog.decode(""));
        l.c(payload, NPStringFog.decode(""));
        kotlinx.coroutines.h.a(this, null, null, new PostUpdateJob(bridgeName, name, payload, this, value, null), 3, null);
        return true;
    }
}
