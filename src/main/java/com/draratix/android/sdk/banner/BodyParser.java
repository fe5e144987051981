/*
 * Wraps the Body constructor as a two-argument Kotlin function (arity 2 passed to Lambda). It can
 * then serve as a name-and-value factory, such as the handler of MessageExtractor.extractString;
 * INSTANCE is a stateless shared copy.
 */
package com.draratix.android.sdk.banner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link BannerMessage.Body} from a message name and its value.
 */
public final class BodyParser extends Lambda<BannerMessage.Body> implements Function2<String, String, BannerMessage.Body> {
    public static final BodyParser INSTANCE = new BodyParser();

    public BodyParser() {
        super(2);
    }

    @Override
    public BannerMessage.Body invoke(String name, String value) {
        return new BannerMessage.Body(name, value);
    }
}
