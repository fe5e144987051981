/*
 * The bus events for messages posted by a script come in three payload shapes, and each keeps the
 * name the message came under. Signal carries no payload, Text carries two strings, and Items
 * carries a list and an index. WebViewMessageFactory tries the shapes in that order.
 */
package com.draratix.android.sdk.webview;

import com.draratix.android.sdk.bus.BusEvent;

import java.util.List;

/**
 * A message that Javascript posts to a web view; its name is the one the message was posted under.
 */
public abstract class WebViewMessage extends BusEvent {

    /**
     * The constructor is package-private, so only classes in this package can extend this type.
     */
    WebViewMessage(String name) {
        super(name);
    }

    /** A message that carries nothing but its name. */
    public static final class Signal extends WebViewMessage {
        public Signal(String name) {
            super(name);
        }
    }

    /** A message with a value and an optional second value ("" when absent). */
    public static final class Text extends WebViewMessage {
        public final String value;
        public final String extra;

        public Text(String name, String value, String extra) {
            super(name);
            this.value = value;
            this.extra = extra;
        }
    }

    /** A message with a list of values and an index. */
    public static final class Items extends WebViewMessage {
        public final List<String> values;
        public final int index;

        public Items(String name, List<String> values, int index) {
            super(name);
            this.values = values;
            // index is stored as given, with no check against the size of the list.
            this.index = index;
        }
    }
}
