/*
 * Defines the fullscreen bus events. Every subclass passes the posted name to BusEvent and stores
 * its own fields unchanged, with no parsing or checks. Most carry a single string value, while
 * RecoveryParams, WebViewError, DraraTixEvent and Closable carry other shapes. Handlers tell them
 * apart by class, for example after an EventCollector has filtered them by name.
 */
package com.draratix.android.sdk.fullscreen;

import com.draratix.android.sdk.bus.BusEvent;

/**
 * A message that Javascript posts to a fullscreen ad; its name is the one the message was posted under.
 */
public abstract class FullscreenMessage extends BusEvent {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    FullscreenMessage(String name) {
        super(name);
    }

    public static final class Frame extends FullscreenMessage {
        public final String value;

        public Frame(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class WebViewLoadFinished extends FullscreenMessage {
        public final String value;

        public WebViewLoadFinished(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    /**
     * params is kept as one raw string rather than split into parts.
     */
    public static final class RecoveryParams extends FullscreenMessage {
        public final String params;

        public RecoveryParams(String name, String params) {
            super(name);
            this.params = params;
        }
    }

    /**
     * Keeps error text, an int code and a value side by side. Nothing ties the code to the text,
     * so a consumer reads each field as given.
     */
    public static final class WebViewError extends FullscreenMessage {
        public final String error;
        public final int code;
        public final String value;

        public WebViewError(String name, String error, int code, String value) {
            super(name);
            this.error = error;
            this.code = code;
            this.value = value;
        }
    }

    /**
     * The only event with a sessionId. value, params and sessionId are stored as given, and
     * nothing rejects null.
     */
    public static final class DraraTixEvent extends FullscreenMessage {
        public final String value;
        public final String params;
        public final String sessionId;

        public DraraTixEvent(String name, String value, String params, String sessionId) {
            super(name);
            this.value = value;
            this.params = params;
            this.sessionId = sessionId;
        }
    }

    /**
     * Two independent flags, closable and secondFlag, each set directly from its argument.
     */
    public static final class Closable extends FullscreenMessage {
        public final boolean closable;
        public final boolean secondFlag;

        public Closable(String name, boolean closable, boolean secondFlag) {
            super(name);
            this.closable = closable;
            this.secondFlag = secondFlag;
        }
    }

    /**
     * Built by ActionParser from a message name and its value.
     */
    public static final class Action extends FullscreenMessage {
        public final String value;

        public Action(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    /**
     * From here on each subclass is a name plus one string value. Label, Text, Title and Message
     * share their names with banner classes but are separate types, so a banner handler never
     * receives them.
     */
    public static final class Label extends FullscreenMessage {
        public final String value;

        public Label(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Text extends FullscreenMessage {
        public final String value;

        public Text(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Title extends FullscreenMessage {
        public final String value;

        public Title(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Navigation extends FullscreenMessage {
        public final String value;

        public Navigation(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Progress extends FullscreenMessage {
        public final String value;

        public Progress(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Value extends FullscreenMessage {
        public final String value;

        public Value(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Link extends FullscreenMessage {
        public final String value;

        public Link(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Message extends FullscreenMessage {
        public final String value;

        public Message(String name, String value) {
            super(name);
            this.value = value;
        }
    }
}
