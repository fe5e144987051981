package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Progress} from a message name and its value.
 */
public final class NestedValueParser extends Lambda<FullscreenMessage.Progress> implements Function2<String, String, FullscreenMessage.Progress> {
    public static final NestedValueParser INSTANCE = new NestedValueParser();

    public NestedValueParser() {
        super(2);
    }

    @Override
    public FullscreenMessage.Progress invoke(String name, String value) {
        return new FullscreenMessage.Progress(name, value);
    }
}
