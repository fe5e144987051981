package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.webview.WebViewMessageFactory;

import kotlin.e.b.l;
import kotlin.e.b.m;

import obfuse.NPStringFog;

public final class WebViewMessageCreator extends m implements kotlin.e.a.m {
    public static final WebViewMessageCreator INSTANCE = new WebViewMessageCreator();

    @Override
    public Object invoke(Object bridgeNameArg, Object jsonArg) {
        String bridgeName = (String) bridgeNameArg;
        String json = (String) jsonArg;
        l.c(bridgeName, NPStringFog.decode(""));
        l.c(json, NPStringFog.decode(""));
        return WebViewMessageFactory.create(bridgeName, json);
    }

    public WebViewMessageCreator() {
        super(2);
    }
}
