/*
 * Turns one JSON message from a banner bridge into a single event object, given the bridge name
 * and the raw JSON text. Four key-presence checks that build banner events directly come first,
 * then seven MessageExtractor calls that each return null when they produce nothing, and the first
 * that matches decides the result. Any exception while parsing becomes a BusEvent.KeyValueEvent
 * carrying its message. JSON that matches no test becomes a KeyValueEvent holding the raw text.
 */
package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.banner.BannerMessage;
import com.draratix.android.sdk.banner.BodyParser;
import com.draratix.android.sdk.banner.LabelParser;
import com.draratix.android.sdk.banner.NestedStringParser;
import com.draratix.android.sdk.banner.NestedValueParser;
import com.draratix.android.sdk.banner.TextParser;
import com.draratix.android.sdk.banner.TitleParser;
import com.draratix.android.sdk.banner.UrlParser;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class BannerMessageParser extends Lambda implements Function2 {
    /**
     * Shared singleton; invoke keeps no state between calls, so JsMessageBus hands this one
     * instance to its banner EventChannel.
     */
    public static final BannerMessageParser INSTANCE = new BannerMessageParser();

    @Override
    public Object invoke(Object bridgeNameArg, Object jsonArg) {
        String fieldKey = NPStringFog.decode("");
        String bridgeName = (String) bridgeNameArg;
        String json = (String) jsonArg;
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        String jsonParamName = NPStringFog.decode("");
        Intrinsics.checkNotNullParameter(json, jsonParamName);
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(json, jsonParamName);
        BusEvent event;
        try {
            // Malformed JSON throws here and lands in the catch, producing the error event rather
            // than the unmatched-input event.
            JSONObject object = new JSONObject(json);
            if (object.has(NPStringFog.decode(""))) {
                return new BannerMessage.BannerReady(bridgeName);
            }
            // The order of these checks is the precedence: an object carrying several recognized
            // keys yields the event for whichever is tested first.
            if (object.has("")) {
                // getJSONObject throws unless the value is a JSON object, and getString throws
                // when the field is absent; either way control goes to the catch and a
                // KeyValueEvent is returned instead of a Message.
                String message = object.getJSONObject("").getString(fieldKey);
                Intrinsics.checkNotNullExpressionValue(message, fieldKey);
                return new BannerMessage.Message(bridgeName, message);
            }
            if (object.has(NPStringFog.decode(""))) {
                return new BannerMessage.BannerDismissed(bridgeName);
            }
            if (object.has(NPStringFog.decode(""))) {
                return new BannerMessage.BannerClicked(bridgeName);
            }
            // Each extractor gets the same parsed object; a null result passes on to the next one.
            event = MessageExtractor.extractLabel(bridgeName, object, LabelParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractText(bridgeName, object, TextParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractTitle(bridgeName, object, TitleParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractString(bridgeName, object, NestedStringParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractNestedValue(bridgeName, object, NestedValueParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractString(bridgeName, object, UrlParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractStringValue(bridgeName, object, BodyParser.INSTANCE);
            if (event != null) {
                return event;
            }
        } catch (Exception e) {
            String localizedMessage = e.getLocalizedMessage();
            // A null localized message is replaced by a fixed text so the event always carries a
            // message.
            String message = localizedMessage == null ? NPStringFog.decode("") : localizedMessage;
            return new BusEvent.KeyValueEvent(bridgeName, message);
        }
        // Reached only when every check declined without throwing; the raw JSON is appended to a
        // fixed prefix so the unmatched input stays visible.
        String message = Intrinsics.stringPlus(NPStringFog.decode(""), (Object) json);
        event = new BusEvent.KeyValueEvent(bridgeName, message);
        return event;
    }

    public BannerMessageParser() {
        super(2);
    }
}
