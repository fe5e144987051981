/*
 * Immutable wrapper for one non-null tracking url string, built by VastAd.Parser.
 */
package com.draratix.android.sdk.model.vast;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class VastUrl {

    public final String url;

    public VastUrl(String url) {
        Intrinsics.checkNotNullParameter(url, NPStringFog.decode(""));
        this.url = url;
    }

}
