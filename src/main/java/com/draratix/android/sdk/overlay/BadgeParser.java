/*
 * Wraps the OverlayMessage.Badge constructor as a Kotlin two-argument function, so a Badge can be
 * built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.overlay;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link OverlayMessage.Badge} from a message name and its value.
 */
public final class BadgeParser extends Lambda<OverlayMessage.Badge> implements Function2<String, String, OverlayMessage.Badge> {
    public static final BadgeParser INSTANCE = new BadgeParser();

    public BadgeParser() {
        // The 2 is the arity, matching invoke.
        super(2);
    }

    @Override
    public OverlayMessage.Badge invoke(String name, String value) {
        return new OverlayMessage.Badge(name, value);
    }
}
