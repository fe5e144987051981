/*
 * Wraps the Text constructor as a two-argument Kotlin function (arity 2 passed to Lambda). It can
 * then be handed to MessageExtractor.extractText as its handler; INSTANCE is a stateless shared
 * copy.
 */
package com.draratix.android.sdk.banner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link BannerMessage.Text} from a message name and its value.
 */
public final class TextParser extends Lambda<BannerMessage.Text> implements Function2<String, String, BannerMessage.Text> {
    public static final TextParser INSTANCE = new TextParser();

    public TextParser() {
        super(2);
    }

    @Override
    public BannerMessage.Text invoke(String name, String value) {
        return new BannerMessage.Text(name, value);
    }
}
