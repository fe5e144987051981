/*
 * Wraps the OverlayMessage.Url constructor as a Kotlin two-argument function, so a Url can be
 * built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.overlay;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link OverlayMessage.Url} from a message name and its value.
 */
public final class UrlParser extends Lambda<OverlayMessage.Url> implements Function2<String, String, OverlayMessage.Url> {
    public static final UrlParser INSTANCE = new UrlParser();

    public UrlParser() {
        // The 2 is the arity, matching invoke.
        super(2);
    }

    @Override
    public OverlayMessage.Url invoke(String name, String value) {
        return new OverlayMessage.Url(name, value);
    }
}
