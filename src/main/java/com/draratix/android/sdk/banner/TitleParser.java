/*
 * Wraps the Title constructor as a two-argument Kotlin function (arity 2 passed to Lambda). It can
 * then be handed to MessageExtractor.extractTitle as its handler; INSTANCE is a stateless shared
 * copy.
 */
package com.draratix.android.sdk.banner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link BannerMessage.Title} from a message name and its value.
 */
public final class TitleParser extends Lambda<BannerMessage.Title> implements Function2<String, String, BannerMessage.Title> {
    public static final TitleParser INSTANCE = new TitleParser();

    public TitleParser() {
        super(2);
    }

    @Override
    public BannerMessage.Title invoke(String name, String value) {
        return new BannerMessage.Title(name, value);
    }
}
