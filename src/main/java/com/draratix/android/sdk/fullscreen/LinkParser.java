/*
 * Wraps the FullscreenMessage.Link constructor as a Kotlin two-argument function, so a Link can be
 * built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Link} from a message name and its value.
 */
public final class LinkParser extends Lambda<FullscreenMessage.Link> implements Function2<String, String, FullscreenMessage.Link> {
    public static final LinkParser INSTANCE = new LinkParser();

    public LinkParser() {
        // The 2 is the arity that Lambda reports, matching invoke.
        super(2);
    }

    @Override
    public FullscreenMessage.Link invoke(String name, String value) {
        return new FullscreenMessage.Link(name, value);
    }
}
