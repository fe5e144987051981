package com.draratix.android.sdk.model.vast;

import kotlin.e.b.l;

import obfuse.NPStringFog;

public final class VastUrl {

    public final String url;

    public VastUrl(String url) {
        l.c(url, NPStringFog.decode(""));
        this.url = url;
    }

}
