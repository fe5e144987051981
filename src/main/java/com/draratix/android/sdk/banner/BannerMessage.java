/*
 * Defines the banner bus events. Each subclass passes the name it was posted under up to BusEvent,
 * and most also carry one string value stored unchanged. The parsers in this package build the
 * value-carrying ones, and an EventCollector delivers them to a handler when the name matches its
 * filter.
 */
package com.draratix.android.sdk.banner;

import com.draratix.android.sdk.bus.BusEvent;

/**
 * A message that Javascript posts to a banner; its name is the one the message was posted under.
 */
public abstract class BannerMessage extends BusEvent {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BannerMessage(String name) {
        super(name);
    }

    /**
     * Carries only the name. Ready, dismissed and clicked differ by class alone, so a handler
     * tells them apart by type.
     */
    public static final class BannerReady extends BannerMessage {
        public BannerReady(String name) {
            super(name);
        }
    }

    public static final class BannerDismissed extends BannerMessage {
        public BannerDismissed(String name) {
            super(name);
        }
    }

    public static final class BannerClicked extends BannerMessage {
        public BannerClicked(String name) {
            super(name);
        }
    }

    /**
     * The value-carrying subclasses share one shape: a name plus a string value kept as given. The
     * class, not the value, tells which kind of message arrived.
     */
    public static final class Message extends BannerMessage {
        public final String value;

        public Message(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Label extends BannerMessage {
        public final String value;

        public Label(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Text extends BannerMessage {
        public final String value;

        public Text(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Title extends BannerMessage {
        public final String value;

        public Title(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class NestedString extends BannerMessage {
        public final String value;

        public NestedString(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class NestedValue extends BannerMessage {
        public final String value;

        public NestedValue(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Url extends BannerMessage {
        public final String value;

        public Url(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Body extends BannerMessage {
        public final String value;

        public Body(String name, String value) {
            super(name);
            this.value = value;
        }
    }
}
