/*
 * Models overlay messages as a closed family of BusEvent subclasses. Every subclass hands its name
 * up to BusEvent, and most add a single String value. Show and Dismiss carry only the name, Layout
 * carries two flags and a value, and ButtonClicked carries a label, an action and a value. The
 * parsers in this package build the single-value kinds from a (name, value) pair.
 */
package com.draratix.android.sdk.overlay;

import com.draratix.android.sdk.bus.BusEvent;

/**
 * A message that Javascript posts to an overlay; its name is the one the message was posted under.
 */
public abstract class OverlayMessage extends BusEvent {

    /**
     * The constructor is package-private, so only classes in this package, including these nested
     * ones, can extend OverlayMessage.
     */
    OverlayMessage(String name) {
        super(name);
    }

    public static final class Show extends OverlayMessage {
        /**
         * Carries nothing beyond the name.
         */
        public Show(String name) {
            super(name);
        }
    }

    public static final class Dismiss extends OverlayMessage {
        /**
         * Carries nothing beyond the name.
         */
        public Dismiss(String name) {
            super(name);
        }
    }

    public static final class Layout extends OverlayMessage {
        public final boolean firstFlag;
        public final boolean secondFlag;
        public final String value;

        /**
         * Stores the two flags in argument order, so callers must pass them in the same order they
         * read them.
         */
        public Layout(String name, boolean firstFlag, boolean secondFlag, String value) {
            super(name);
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
            this.value = value;
        }
    }

    public static final class Content extends OverlayMessage {
        public final String value;

        public Content(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class ButtonClicked extends OverlayMessage {
        public final String label;
        public final String action;
        public final String value;

        /**
         * Stores three strings as given, with no checks, so any of them may be null.
         */
        public ButtonClicked(String name, String label, String action, String value) {
            super(name);
            this.label = label;
            this.action = action;
            this.value = value;
        }
    }

    /**
     * The value is kept as a raw String and is not parsed or validated here.
     */
    public static final class Url extends OverlayMessage {
        public final String value;

        public Url(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Badge extends OverlayMessage {
        public final String value;

        public Badge(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Action extends OverlayMessage {
        public final String value;

        public Action(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    /**
     * The value is a raw String; nothing here parses it into numbers.
     */
    public static final class Size extends OverlayMessage {
        public final String value;

        public Size(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    public static final class Value extends OverlayMessage {
        public final String value;

        public Value(String name, String value) {
            super(name);
            this.value = value;
        }
    }

    /**
     * Built by TagParser from a (name, value) pair.
     */
    public static final class Tag extends OverlayMessage {
        public final String value;

        public Tag(String name, String value) {
            super(name);
            this.value = value;
        }
    }
}
