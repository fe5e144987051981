/*
 * Wraps the NestedValue constructor as a two-argument Kotlin function (arity 2 passed to Lambda).
 * It can then be handed to MessageExtractor.extractNestedValue or a similar name-and-value helper;
 * INSTANCE is a stateless shared copy.
 */
package com.draratix.android.sdk.banner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link BannerMessage.NestedValue} from a message name and its value.
 */
public final class NestedValueParser extends Lambda<BannerMessage.NestedValue> implements Function2<String, String, BannerMessage.NestedValue> {
    public static final NestedValueParser INSTANCE = new NestedValueParser();

    public NestedValueParser() {
        super(2);
    }

    @Override
    public BannerMessage.NestedValue invoke(String name, String value) {
        return new BannerMessage.NestedValue(name, value);
    }
}
