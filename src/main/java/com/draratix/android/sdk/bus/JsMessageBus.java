/*
 * Connects a JavaScript engine to four typed event streams, one each for banner, webview, overlay
 * and fullscreen messages. The constructor builds an EventChannel per kind, pairing a bridge name
 * with the parser for that bridge's JSON, and then registers the bus with the engine. postUpdate
 * hands each update, tagged with a bridge name, to a PostUpdateJob launched in the supplied scope,
 * and that job forwards it to the matching channel. The four message methods give subscribers the
 * flow for each kind.
 */
package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.annotation.RetainMethodSignature;
import com.draratix.android.sdk.banner.BannerMessage;
import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.fullscreen.FullscreenMessage;
import com.draratix.android.sdk.overlay.OverlayMessage;
import com.draratix.android.sdk.webview.WebViewMessage;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.SharedFlow;

import obfuse.NPStringFog;

/**
 * A {@link JsMessageBus} manages {@link EventChannel} instances for all UI controllers (e.g. banner, webview).
 */
public final class JsMessageBus implements MessageSource, CoroutineScope {
    /**
     * Every coroutine this bus launches runs in this scope's context, since getCoroutineContext
     * returns it.
     */
    public final CoroutineScope scope;
    public final EventChannel<BannerMessage> bannerChannel;
    public final EventChannel<WebViewMessage> webViewChannel;
    public final EventChannel<OverlayMessage> overlayChannel;
    public final EventChannel<FullscreenMessage> fullscreenChannel;

    /**
     * All four channels share the same engine and scope; each gets its own bridge name and parser,
     * and that name is what PostUpdateJob compares against when routing.
     */
    public JsMessageBus(JsEngine engine, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(engine, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(scope, NPStringFog.decode(""));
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
        // Registration comes last, so anything reaching this object through the engine finds all
        // four channel fields already set.
        engine.exposeToGlobal(this, NPStringFog.decode(""));
    }

    /**
     * @return a flow of {@link BannerMessage} items.
     */
    @Override
    public SharedFlow<BannerMessage> bannerMessages(String bridgeName) {
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        // Each of the four message methods only forwards to the matching channel's getFlow; none
        // creates or starts anything itself.
        return bannerChannel.getFlow(bridgeName);
    }

    /**
     * @return a flow of {@link OverlayMessage} items.
     */
    @Override
    public SharedFlow<OverlayMessage> overlayMessages(String bridgeName) {
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        return overlayChannel.getFlow(bridgeName);
    }

    /**
     * @return a flow of {@link WebViewMessage} items.
     */
    @Override
    public SharedFlow<WebViewMessage> webViewMessages(String bridgeName) {
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        return webViewChannel.getFlow(bridgeName);
    }

    /**
     * @return a flow of {@link FullscreenMessage} items.
     */
    @Override
    public SharedFlow<FullscreenMessage> fullscreenMessages(String bridgeName) {
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        return fullscreenChannel.getFlow(bridgeName);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    /**
     * @return true always.
     */
    @Override
    @RetainMethodSignature
    public boolean postUpdate(String bridgeName, String name, String value, String payload) {
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(name, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(value, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(payload, NPStringFog.decode(""));
        // PostUpdateJob takes payload and the bus before value, unlike this method's parameter
        // order. The job is launched with the default start and the method returns at once, so
        // true comes back before dispatch and whether or not any channel matches the bridge name.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PostUpdateJob(bridgeName, name, payload, this, value, null));
        return true;
    }
}
