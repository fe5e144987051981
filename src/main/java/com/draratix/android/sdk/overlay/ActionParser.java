/*
 * Wraps the OverlayMessage.Action constructor as a Kotlin two-argument function, so an Action can
 * be built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.overlay;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link OverlayMessage.Action} from a message name and its value.
 */
public final class ActionParser extends Lambda<OverlayMessage.Action> implements Function2<String, String, OverlayMessage.Action> {
    public static final ActionParser INSTANCE = new ActionParser();

    public ActionParser() {
        // The 2 is the arity, matching invoke.
        super(2);
    }

    @Override
    public OverlayMessage.Action invoke(String name, String value) {
        return new OverlayMessage.Action(name, value);
    }
}
