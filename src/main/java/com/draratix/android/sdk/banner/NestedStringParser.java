/*
 * Wraps the NestedString constructor as a two-argument Kotlin function (arity 2 passed to Lambda).
 * It can then be handed to a MessageExtractor helper that takes a name-and-value handler; INSTANCE
 * is a stateless shared copy.
 */
package com.draratix.android.sdk.banner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link BannerMessage.NestedString} from a message name and its value.
 */
public final class NestedStringParser extends Lambda<BannerMessage.NestedString> implements Function2<String, String, BannerMessage.NestedString> {
    public static final NestedStringParser INSTANCE = new NestedStringParser();

    public NestedStringParser() {
        super(2);
    }

    @Override
    public BannerMessage.NestedString invoke(String name, String value) {
        return new BannerMessage.NestedString(name, value);
    }
}
