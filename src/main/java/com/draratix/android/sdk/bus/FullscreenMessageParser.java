/*
 * Turns one JSON message from the fullscreen bridge into a single event object, using first-match
 * rules like the banner and overlay parsers but with more message kinds. Parsing runs inside a
 * labelled block split into three try sections, and each catch stores the exception in failure and
 * breaks out, so every exception ends at the shared error event after the block. A return inside
 * the block bypasses that path, and falling off the end of the tries yields the unmatched-input
 * event. Six checks run first, in a fixed order: the frame key, webViewLoadFinished, webViewError,
 * the key held in draraTixKey, setRecoveryParams and setClosable. Nine MessageExtractor calls
 * follow them.
 */
package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.fullscreen.ActionParser;
import com.draratix.android.sdk.fullscreen.FullscreenMessage;
import com.draratix.android.sdk.fullscreen.NavigationParser;
import com.draratix.android.sdk.fullscreen.LabelParser;
import com.draratix.android.sdk.fullscreen.LinkParser;
import com.draratix.android.sdk.fullscreen.MessageParser;
import com.draratix.android.sdk.fullscreen.ProgressParser;
import com.draratix.android.sdk.fullscreen.ValueParser;
import com.draratix.android.sdk.fullscreen.TextParser;
import com.draratix.android.sdk.fullscreen.TitleParser;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class FullscreenMessageParser extends Lambda implements Function2 {
    /**
     * Stateless shared instance; JsMessageBus passes it to its fullscreen EventChannel.
     */
    public static final FullscreenMessageParser INSTANCE = new FullscreenMessageParser();

    @Override
    public Object invoke(Object bridgeNameArg, Object jsonArg) {
        String sessionIdKey = NPStringFog.decode("");
        String errorKey = NPStringFog.decode("");
        String frameKey = NPStringFog.decode("");
        String draraTixKey = NPStringFog.decode("");
        String bridgeName = (String) bridgeNameArg;
        String json = (String) jsonArg;
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        String jsonParamName = NPStringFog.decode("");
        Intrinsics.checkNotNullParameter(json, jsonParamName);
        Intrinsics.checkNotNullParameter(bridgeName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(json, jsonParamName);
        BusEvent event;
        Exception failure;
        // Any exception while parsing breaks out to the error event below
        parse: {
            // object and hasFrame are declared outside the try so later sections can read them;
            // they are definitely assigned there because the catch always leaves the block.
            JSONObject object;
            boolean hasFrame;
            try {
                object = new JSONObject(json);
                hasFrame = object.has(frameKey);
            } catch (Exception e) {
                failure = e;
                break parse;
            }
            String valueKey = NPStringFog.decode("");
            boolean hasDraraTix;
            try {
                if (hasFrame) {
                    String value = object.getJSONObject(frameKey).getString(valueKey);
                    Intrinsics.checkNotNullExpressionValue(value, valueKey);
                    return new FullscreenMessage.Frame(bridgeName, value);
                }
                // A message carrying both webViewLoadFinished and webViewError produces only
                // WebViewLoadFinished, because this test comes first.
                if (object.has("webViewLoadFinished")) {
                    String value = object.getJSONObject("webViewLoadFinished").getString(valueKey);
                    Intrinsics.checkNotNullExpressionValue(value, valueKey);
                    return new FullscreenMessage.WebViewLoadFinished(bridgeName, value);
                }
                if (object.has("webViewError")) {
                    String error = object.getJSONObject("webViewError").getString(errorKey);
                    // optInt returns 0 when the code field is absent or not numeric, so an error
                    // object lacking a code still yields an event with code 0. A missing error or
                    // value string instead throws and becomes the error event.
                    int code = object.getJSONObject("webViewError").optInt(NPStringFog.decode(""));
                    String value = object.getJSONObject("webViewError").getString(valueKey);
                    Intrinsics.checkNotNullExpressionValue(error, errorKey);
                    Intrinsics.checkNotNullExpressionValue(value, valueKey);
                    return new FullscreenMessage.WebViewError(bridgeName, error, code, value);
                }
                // The presence test is taken inside this try, so the next section can branch on it
                // after the try has ended.
                hasDraraTix = object.has(draraTixKey);
            } catch (Exception e) {
                failure = e;
                break parse;
            }
            String paramsKey = NPStringFog.decode("");
            try {
                if (hasDraraTix) {
                    // All three strings are required; if any getString throws, no partial
                    // DraraTixEvent is built and the exception becomes the error event.
                    String value = object.getJSONObject(draraTixKey).getString(valueKey);
                    String params = object.getJSONObject(draraTixKey).getString(paramsKey);
                    String sessionId = object.getJSONObject(draraTixKey).getString(sessionIdKey);
                    Intrinsics.checkNotNullExpressionValue(value, valueKey);
                    Intrinsics.checkNotNullExpressionValue(params, paramsKey);
                    Intrinsics.checkNotNullExpressionValue(sessionId, sessionIdKey);
                    return new FullscreenMessage.DraraTixEvent(bridgeName, value, params, sessionId);
                }
                if (object.has("setRecoveryParams")) {
                    String params = object.getJSONObject("setRecoveryParams").getString(paramsKey);
                    Intrinsics.checkNotNullExpressionValue(params, paramsKey);
                    return new FullscreenMessage.RecoveryParams(bridgeName, params);
                }
                if (object.has("setClosable")) {
                    // getBoolean accepts a JSON boolean or the strings true/false ignoring case. A
                    // missing field or any other value throws, so both flags are required.
                    boolean closable = object.getJSONObject("setClosable")
                            .getBoolean(NPStringFog.decode(""));
                    boolean secondFlag = object.getJSONObject("setClosable")
                            .getBoolean(NPStringFog.decode(""));
                    return new FullscreenMessage.Closable(bridgeName, closable, secondFlag);
                }
                // From here each extractor gets the parsed object in turn; a non-null result is
                // returned and null falls through to the next.
                event = MessageExtractor.extractString(bridgeName, object, ActionParser.INSTANCE);
                if (event != null) {
                    return event;
                }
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
                event = MessageExtractor.extractString(bridgeName, object, NavigationParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = MessageExtractor.extractNestedValue(bridgeName, object, ProgressParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = MessageExtractor.extractString(bridgeName, object, ValueParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = MessageExtractor.extractStringValue(bridgeName, object, LinkParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = MessageExtractor.extractStringValue(bridgeName, object, MessageParser.INSTANCE);
                if (event != null) {
                    return event;
                }
            } catch (Exception e) {
                failure = e;
                break parse;
            }
            // Reached only when every check declined without an exception; the raw JSON is
            // appended to a fixed prefix.
            String message = Intrinsics.stringPlus(NPStringFog.decode(""), (Object) json);
            return new BusEvent.KeyValueEvent(bridgeName, message);
        }
        // failure is always assigned here, because every other way out of the labelled block is a
        // return.
        String localizedMessage = failure.getLocalizedMessage();
        // A null localized message is replaced by a fixed text so the event always has one.
        String message = localizedMessage == null ? NPStringFog.decode("") : localizedMessage;
        event = new BusEvent.KeyValueEvent(bridgeName, message);
        return event;
    }

    public FullscreenMessageParser() {
        // The arity given to the Kotlin Lambda base matches invoke's two parameters.
        super(2);
    }
}
