/*
 * Wraps the FullscreenMessage.Label constructor as a Kotlin two-argument function, so a Label can
 * be built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Label} from a message name and its value.
 */
public final class LabelParser extends Lambda<FullscreenMessage.Label> implements Function2<String, String, FullscreenMessage.Label> {
    public static final LabelParser INSTANCE = new LabelParser();

    public LabelParser() {
        // The 2 is the function's arity and must match the two parameters of invoke.
        super(2);
    }

    @Override
    public FullscreenMessage.Label invoke(String name, String value) {
        return new FullscreenMessage.Label(name, value);
    }
}
