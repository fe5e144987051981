/*
 * Wraps the OverlayMessage.Value constructor as a Kotlin two-argument function, so a Value can be
 * built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.overlay;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link OverlayMessage.Value} from a message name and its value.
 */
public final class ValueParser extends Lambda<OverlayMessage.Value> implements Function2<String, String, OverlayMessage.Value> {
    public static final ValueParser INSTANCE = new ValueParser();

    public ValueParser() {
        // The 2 is the arity, matching invoke.
        super(2);
    }

    @Override
    public OverlayMessage.Value invoke(String name, String value) {
        return new OverlayMessage.Value(name, value);
    }
}
