/*
 * Wraps the Action constructor as a two-argument Kotlin function (arity 2 passed to Lambda). It
 * can then be handed to a MessageExtractor helper that takes a name-and-value handler; INSTANCE is
 * a stateless shared copy.
 */
package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Action} from a message name and its value.
 */
public final class ActionParser extends Lambda<FullscreenMessage.Action> implements Function2<String, String, FullscreenMessage.Action> {
    public static final ActionParser INSTANCE = new ActionParser();

    public ActionParser() {
        super(2);
    }

    @Override
    public FullscreenMessage.Action invoke(String name, String value) {
        return new FullscreenMessage.Action(name, value);
    }
}
