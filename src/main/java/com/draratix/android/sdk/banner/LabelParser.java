/*
 * Wraps the Label constructor as a two-argument Kotlin function (arity 2 passed to Lambda). It can
 * then be handed to MessageExtractor.extractLabel as its handler; INSTANCE is a stateless shared
 * copy.
 */
package com.draratix.android.sdk.banner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link BannerMessage.Label} from a message name and its value.
 */
public final class LabelParser extends Lambda<BannerMessage.Label> implements Function2<String, String, BannerMessage.Label> {
    public static final LabelParser INSTANCE = new LabelParser();

    public LabelParser() {
        super(2);
    }

    @Override
    public BannerMessage.Label invoke(String name, String value) {
        return new BannerMessage.Label(name, value);
    }
}
