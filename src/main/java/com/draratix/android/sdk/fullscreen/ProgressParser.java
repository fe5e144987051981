/*
 * Wraps the FullscreenMessage.Progress constructor as a Kotlin two-argument function, so a
 * Progress message can be built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Progress} from a message name and its value.
 */
public final class ProgressParser extends Lambda<FullscreenMessage.Progress> implements Function2<String, String, FullscreenMessage.Progress> {
    public static final ProgressParser INSTANCE = new ProgressParser();

    public ProgressParser() {
        // The 2 is the arity that Lambda reports, matching invoke.
        super(2);
    }

    @Override
    public FullscreenMessage.Progress invoke(String name, String value) {
        return new FullscreenMessage.Progress(name, value);
    }
}
