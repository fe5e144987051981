/*
 * Wraps the Url constructor as a two-argument Kotlin function (arity 2 passed to Lambda). It can
 * then serve as any name-and-value handler of MessageExtractor; INSTANCE is a stateless shared
 * copy.
 */
package com.draratix.android.sdk.banner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link BannerMessage.Url} from a message name and its value.
 */
public final class UrlParser extends Lambda<BannerMessage.Url> implements Function2<String, String, BannerMessage.Url> {
    public static final UrlParser INSTANCE = new UrlParser();

    public UrlParser() {
        super(2);
    }

    @Override
    public BannerMessage.Url invoke(String name, String value) {
        return new BannerMessage.Url(name, value);
    }
}
