/*
 * Covers the four message parsers the bus uses for banner, overlay, fullscreen and webview
 * bridges. Each is a Kotlin singleton invoked as a function of the bridge name and a JSON string.
 * A recognised top-level key yields the matching typed message carrying the inner value. Malformed
 * JSON, or JSON with no known key, always falls back to a BusEvent.KeyValueEvent keyed by the
 * bridge name.
 */
package com.draratix.android.sdk.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draratix.android.sdk.banner.BannerMessage;
import com.draratix.android.sdk.fullscreen.FullscreenMessage;
import com.draratix.android.sdk.overlay.OverlayMessage;
import com.draratix.android.sdk.webview.WebViewMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageParsersTest {

    @Test
    public void theFirstBranchTakesTheHiddenKey() {
        // The same payload is fed to every parser, and each maps it to its own first message type.
        String json = "{\"\": {\"\": \"v\"}}";
        assertTrue(BannerMessageParser.INSTANCE.invoke("b", json) instanceof BannerMessage.BannerReady);
        assertTrue(OverlayMessageParser.INSTANCE.invoke("b", json) instanceof OverlayMessage.Show);
        assertTrue(WebViewMessageCreator.INSTANCE.invoke("b", json) instanceof WebViewMessage.Signal);
        // For the fullscreen parser the inner value "v" is carried through as the Frame's value.
        FullscreenMessage.Frame frame = (FullscreenMessage.Frame) FullscreenMessageParser.INSTANCE.invoke("b", json);
        assertEquals("v", frame.value);
    }

    @Test
    public void fullscreenMessagesWithNamedKeys() {
        FullscreenMessage.WebViewError error = (FullscreenMessage.WebViewError) FullscreenMessageParser.INSTANCE
                .invoke("b", "{\"webViewError\": {\"\": \"timeout\"}}");
        assertEquals("timeout", error.error);
        // The payload gives only an error string, so the code takes its default of 0.
        assertEquals(0, error.code);
        FullscreenMessage.Closable closable = (FullscreenMessage.Closable) FullscreenMessageParser.INSTANCE
                .invoke("b", "{\"setClosable\": {\"\": true}}");
        assertTrue(closable.closable);
        FullscreenMessage.RecoveryParams params = (FullscreenMessage.RecoveryParams) FullscreenMessageParser.INSTANCE
                .invoke("b", "{\"setRecoveryParams\": {\"\": \"p=1\"}}");
        assertEquals("p=1", params.params);
    }

    @Test
    public void badOrUnknownMessagesBecomeKeyValueEvents() {
        // Declared as Object because the four parsers share no Java type except the Kotlin
        // Function2 interface, which they are cast to below.
        Object[] parsers = {BannerMessageParser.INSTANCE, OverlayMessageParser.INSTANCE,
                FullscreenMessageParser.INSTANCE, WebViewMessageCreator.INSTANCE};
        for (Object parser : parsers) {
            kotlin.jvm.functions.Function2<Object, Object, Object> parse = (kotlin.jvm.functions.Function2) parser;
            // "[" cannot be parsed and "{}" parses but has no known key; both cases must give a
            // KeyValueEvent whose key is the name passed in ("b").
            for (String json : new String[]{"[", "{}"}) {
                BusEvent.KeyValueEvent event = (BusEvent.KeyValueEvent) parse.invoke("b", json);
                assertEquals("b", event.key);
            }
        }
    }
}
