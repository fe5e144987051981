/*
 * Wraps the FullscreenMessage.Value constructor as a Kotlin two-argument function, so a Value can
 * be built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Value} from a message name and its value.
 */
public final class ValueParser extends Lambda<FullscreenMessage.Value> implements Function2<String, String, FullscreenMessage.Value> {
    public static final ValueParser INSTANCE = new ValueParser();

    public ValueParser() {
        // The 2 is the arity that Lambda reports, matching invoke's parameters.
        super(2);
    }

    @Override
    public FullscreenMessage.Value invoke(String name, String value) {
        return new FullscreenMessage.Value(name, value);
    }
}
