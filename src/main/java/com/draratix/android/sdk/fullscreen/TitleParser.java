/*
 * Wraps the FullscreenMessage.Title constructor as a Kotlin two-argument function, so a Title can
 * be built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Title} from a message name and its value.
 */
public final class TitleParser extends Lambda<FullscreenMessage.Title> implements Function2<String, String, FullscreenMessage.Title> {
    public static final TitleParser INSTANCE = new TitleParser();

    public TitleParser() {
        // The 2 is the arity that Lambda reports, matching invoke's parameters.
        super(2);
    }

    @Override
    public FullscreenMessage.Title invoke(String name, String value) {
        return new FullscreenMessage.Title(name, value);
    }
}
