/*
 * Wraps the OverlayMessage.Size constructor as a Kotlin two-argument function, so a Size can be
 * built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.overlay;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link OverlayMessage.Size} from a message name and its value.
 */
public final class SizeParser extends Lambda<OverlayMessage.Size> implements Function2<String, String, OverlayMessage.Size> {
    public static final SizeParser INSTANCE = new SizeParser();

    public SizeParser() {
        // The 2 is the arity, matching invoke.
        super(2);
    }

    @Override
    public OverlayMessage.Size invoke(String name, String value) {
        return new OverlayMessage.Size(name, value);
    }
}
