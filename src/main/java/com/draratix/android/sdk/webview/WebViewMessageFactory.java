/*
 * Parses a posted message's JSON and lets MessageExtractor try each WebViewMessage shape in turn.
 * If none fits, it falls back to a KeyValueEvent that carries the problem text, so a bad message
 * still reaches the bus as an event.
 */
package com.draratix.android.sdk.webview;

import com.draratix.android.sdk.bus.BusEvent;
import com.draratix.android.sdk.bus.MessageExtractor;

import org.json.JSONObject;

/**
 * Builds a {@link WebViewMessage} from a posted JSON message, or a {@link BusEvent.KeyValueEvent}
 * naming what was wrong with it.
 */
public final class WebViewMessageFactory {

    public static BusEvent create(String name, String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Signal is tried first, then Text, then Items; the first extractor that returns
            // non-null wins, so this order decides messages that fit more than one shape.
            BusEvent event = MessageExtractor.extractIfPresent(name, object, WebViewMessage.Signal::new);
            if (event == null) {
                event = MessageExtractor.extractStringPair(name, object, WebViewMessage.Text::new);
            }
            if (event == null) {
                event = MessageExtractor.extractStringList(name, object, WebViewMessage.Items::new);
            }
            return event != null ? event : new BusEvent.KeyValueEvent(name, "unknown message: " + json);
        } catch (Exception e) {
            return new BusEvent.KeyValueEvent(name, String.valueOf(e.getLocalizedMessage()));
        }
    }
}
