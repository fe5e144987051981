/*
 * Turns one JSON message from the overlay bridge into a single event object, given the bridge name
 * and the raw JSON text. Five key-presence checks run first, in order, building show, layout,
 * content, dismiss and button-click events. Six MessageExtractor calls follow, each returning null
 * when it produces nothing, and the first check that matches decides the result. Exceptions from
 * parsing or from a missing nested field become a BusEvent.KeyValueEvent carrying the exception's
 * message. Input that matches nothing becomes a KeyValueEvent holding the raw JSON.
 */
package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.overlay.ActionParser;
import com.draratix.android.sdk.overlay.BadgeParser;
import com.draratix.android.sdk.overlay.OverlayMessage;
import com.draratix.android.sdk.overlay.SizeParser;
import com.draratix.android.sdk.overlay.TagParser;
import com.draratix.android.sdk.overlay.UrlParser;
import com.draratix.android.sdk.overlay.ValueParser;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class OverlayMessageParser extends Lambda implements Function2 {
    /**
     * Stateless shared instance; JsMessageBus passes it to its overlay EventChannel.
     */
    public static final OverlayMessageParser INSTANCE = new OverlayMessageParser();

    @Override
    public Object invoke(Object bridgeNameArg, Object jsonArg) {
        String nestedKey = NPStringFog.decode("");
        String layoutStringKey = NPStringFog.decode("");
        String contentKey = NPStringFog.decode("");
        String layoutKey = NPStringFog.decode("");
        String bridgeName = (String) bridgeNameArg;
        String json = (String) jsonArg;
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        String jsonKey = NPStringFog.decode("");
        Intrinsics.checkNotNullParameter(json, jsonKey);
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(json, jsonKey);
        BusEvent event;
        try {
            // Malformed JSON throws here and ends in the catch, producing the error event rather
            // than the unmatched-input event.
            JSONObject object = new JSONObject(json);
            if (object.has(NPStringFog.decode(""))) {
                return new OverlayMessage.Show(bridgeName);
            }
            if (object.has(layoutKey)) {
                // Both flags and the string are required, because getBoolean and getString throw
                // on a missing field. A layout object lacking any of the three therefore yields
                // the error event instead of a Layout.
                boolean firstFlag = object.getJSONObject(layoutKey).getBoolean(NPStringFog.decode(""));
                boolean secondFlag = object.getJSONObject(layoutKey).getBoolean(NPStringFog.decode(""));
                String value = object.getJSONObject(layoutKey).getString(layoutStringKey);
                Intrinsics.checkNotNullExpressionValue(value, layoutStringKey);
                return new OverlayMessage.Layout(bridgeName, firstFlag, secondFlag, value);
            }
            if (object.has(contentKey)) {
                String value = object.getJSONObject(contentKey).getString(jsonKey);
                Intrinsics.checkNotNullExpressionValue(value, NPStringFog.decode(""));
                return new OverlayMessage.Content(bridgeName, value);
            }
            if (object.has(NPStringFog.decode(""))) {
                return new OverlayMessage.Dismiss(bridgeName);
            }
            if (object.has("")) {
                String label = object.getJSONObject("").getString("");
                String action = object.getJSONObject("").getString("");
                // This value sits one object deeper than label and action. getJSONObject throws if
                // that inner value is absent or not an object, which also routes to the error
                // event.
                String value = object.getJSONObject("").getJSONObject(jsonKey).getString(nestedKey);
                Intrinsics.checkNotNullExpressionValue(label, "");
                Intrinsics.checkNotNullExpressionValue(action, "");
                Intrinsics.checkNotNullExpressionValue(value, nestedKey);
                return new OverlayMessage.ButtonClicked(bridgeName, label, action, value);
            }
            // Extractors run only after all five presence checks declined; a null result passes on
            // to the next one.
            event = MessageExtractor.extractString(bridgeName, object, UrlParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractStringValue(bridgeName, object, BadgeParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractString(bridgeName, object, ActionParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractString(bridgeName, object, SizeParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractNestedValue(bridgeName, object, ValueParser.INSTANCE);
            if (event != null) {
                return event;
            }
            event = MessageExtractor.extractStringValue(bridgeName, object, TagParser.INSTANCE);
            if (event != null) {
                return event;
            }
        } catch (Exception e) {
            String localizedMessage = e.getLocalizedMessage();
            // A null localized message is replaced by a fixed text so the event always carries
            // one.
            String message = localizedMessage == null ? NPStringFog.decode("") : localizedMessage;
            return new BusEvent.KeyValueEvent(bridgeName, message);
        }
        // Reached only when nothing matched and nothing threw; the raw JSON is appended to a fixed
        // prefix.
        String message = Intrinsics.stringPlus(NPStringFog.decode(""), (Object) json);
        event = new BusEvent.KeyValueEvent(bridgeName, message);
        return event;
    }

    public OverlayMessageParser() {
        super(2);
    }
}
