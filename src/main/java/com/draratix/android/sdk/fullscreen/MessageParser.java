/*
 * Wraps the FullscreenMessage.Message constructor as a Kotlin two-argument function, so a Message
 * can be built by any code that takes a (name, value) builder.
 */
package com.draratix.android.sdk.fullscreen;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a {@link FullscreenMessage.Message} from a message name and its value.
 */
public final class MessageParser extends Lambda<FullscreenMessage.Message> implements Function2<String, String, FullscreenMessage.Message> {
    public static final MessageParser INSTANCE = new MessageParser();

    public MessageParser() {
        // The 2 is the arity that Lambda reports, matching invoke's parameters.
        super(2);
    }

    @Override
    public FullscreenMessage.Message invoke(String name, String value) {
        return new FullscreenMessage.Message(name, value);
    }
}
