/*
 * Wraps the OverlayMessage.Tag constructor as a Kotlin two-argument function, so a Tag can be
 * built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.overlay;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link OverlayMessage.Tag} from a message name and its value.
 */
public final class TagParser extends Lambda<OverlayMessage.Tag> implements Function2<String, String, OverlayMessage.Tag> {
    public static final TagParser INSTANCE = new TagParser();

    public TagParser() {
        // The 2 is the arity, matching invoke.
        super(2);
    }

    @Override
    public OverlayMessage.Tag invoke(String name, String value) {
        return new OverlayMessage.Tag(name, value);
    }
}
