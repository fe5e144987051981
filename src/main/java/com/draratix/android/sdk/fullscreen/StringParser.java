package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Value} from a message name and its value.
 */
public final class StringParser extends Lambda<FullscreenMessage.Value> implements Function2<String, String, FullscreenMessage.Value> {
    public static final StringParser INSTANCE = new StringParser();

    public StringParser() {
        super(2);
    }

    @Override
    public FullscreenMessage.Value invoke(String name, String value) {
        return new FullscreenMessage.Value(name, value);
    }
}
