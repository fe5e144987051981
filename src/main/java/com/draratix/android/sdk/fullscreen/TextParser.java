/*
 * Wraps the FullscreenMessage.Text constructor as a Kotlin two-argument function, so a Text
 * message can be built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Text} from a message name and its value.
 */
public final class TextParser extends Lambda<FullscreenMessage.Text> implements Function2<String, String, FullscreenMessage.Text> {
    public static final TextParser INSTANCE = new TextParser();

    public TextParser() {
        // The 2 is the arity, matching invoke.
        super(2);
    }

    @Override
    public FullscreenMessage.Text invoke(String name, String value) {
        return new FullscreenMessage.Text(name, value);
    }
}
