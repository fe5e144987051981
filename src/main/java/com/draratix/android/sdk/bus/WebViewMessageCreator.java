/*
 * Adapts webview message creation to the two-argument function EventChannel takes: after null
 * checks on bridge name and JSON, all parsing is left to WebViewMessageFactory.create.
 */
package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.webview.WebViewMessageFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import obfuse.NPStringFog;

public final class WebViewMessageCreator extends Lambda implements Function2 {
    /**
     * Stateless singleton used by JsMessageBus for its webview channel.
     */
    public static final WebViewMessageCreator INSTANCE = new WebViewMessageCreator();

    @Override
    public Object invoke(Object bridgeNameArg, Object jsonArg) {
        String bridgeName = (String) bridgeNameArg;
        String json = (String) jsonArg;
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(json, NPStringFog.decode(""));
        return WebViewMessageFactory.create(bridgeName, json);
    }

    public WebViewMessageCreator() {
        super(2);
    }
}
