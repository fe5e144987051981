/*
 * Wraps the FullscreenMessage.Navigation constructor as a Kotlin two-argument function, so a
 * Navigation message can be built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Navigation} from a message name and its value.
 */
public final class NavigationParser extends Lambda<FullscreenMessage.Navigation> implements Function2<String, String, FullscreenMessage.Navigation> {
    public static final NavigationParser INSTANCE = new NavigationParser();

    public NavigationParser() {
        // The 2 is the arity that Lambda reports, matching invoke's two parameters.
        super(2);
    }

    @Override
    public FullscreenMessage.Navigation invoke(String name, String value) {
        return new FullscreenMessage.Navigation(name, value);
    }
}
