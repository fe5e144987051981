package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.fullscreen.ActionParser;
import com.draratix.android.sdk.fullscreen.FullscreenMessage;
import com.draratix.android.sdk.fullscreen.FullscreenMessageRule;
import com.draratix.android.sdk.fullscreen.LabelParser;
import com.draratix.android.sdk.fullscreen.LinkParser;
import com.draratix.android.sdk.fullscreen.MessageParser;
import com.draratix.android.sdk.fullscreen.NestedValueParser;
import com.draratix.android.sdk.fullscreen.StringParser;
import com.draratix.android.sdk.fullscreen.TextParser;
import com.draratix.android.sdk.fullscreen.TitleParser;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class FullscreenMessageParser extends Lambda implements Function2 {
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
                    String string = object.getJSONObject(frameKey).getString(valueKey);
                    Intrinsics.checkNotNullExpressionValue(string, valueKey);
                    return new FullscreenMessage.Frame(bridgeName, string);
                }
                if (object.has("webViewLoadFinished")) {
                    String string = object.getJSONObject("webViewLoadFinished").getString(valueKey);
                    Intrinsics.checkNotNullExpressionValue(string, valueKey);
                    return new FullscreenMessage.WebViewLoadFinished(bridgeName, string);
                }
                if (object.has("webViewError")) {
                    String string = object.getJSONObject("webViewError").getString(errorKey);
                    int optInt = object.getJSONObject("webViewError").optInt(NPStringFog.decode(""));
                    String string1 = object.getJSONObject("webViewError").getString(valueKey);
                    Intrinsics.checkNotNullExpressionValue(string, errorKey);
                    Intrinsics.checkNotNullExpressionValue(string1, valueKey);
                    return new FullscreenMessage.WebViewError(bridgeName, string, optInt, string1);
                }
                hasDraraTix = object.has(draraTixKey);
            } catch (Exception e) {
                failure = e;
                break parse;
            }
            String paramsKey = NPStringFog.decode("");
            try {
                if (hasDraraTix) {
                    String string = object.getJSONObject(draraTixKey).getString(valueKey);
                    String string1 = object.getJSONObject(draraTixKey).getString(paramsKey);
                    String string2 = object.getJSONObject(draraTixKey).getString(sessionIdKey);
                    Intrinsics.checkNotNullExpressionValue(string, valueKey);
                    Intrinsics.checkNotNullExpressionValue(string1, paramsKey);
                    Intrinsics.checkNotNullExpressionValue(string2, sessionIdKey);
                    return new FullscreenMessage.DraraTixEvent(bridgeName, string, string1, string2);
                }
                if (object.has("setRecoveryParams")) {
                    String string = object.getJSONObject("setRecoveryParams").getString(paramsKey);
                    Intrinsics.checkNotNullExpressionValue(string, paramsKey);
                    return new FullscreenMessage.RecoveryParams(bridgeName, string);
                }
                if (object.has("setClosable")) {
                    boolean closable = object.getJSONObject("setClosable")
                            .getBoolean(NPStringFog.decode(""));
                    boolean secondFlag = object.getJSONObject("setClosable")
                            .getBoolean(NPStringFog.decode(""));
                    return new FullscreenMessage.Closable(bridgeName, closable, secondFlag);
                }
                event = (FullscreenMessage.Action) MessageExtractor.extractString(bridgeName, object, ActionParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = (FullscreenMessage.Label) MessageExtractor.extractLabel(bridgeName, object, LabelParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = (FullscreenMessage.Text) MessageExtractor.extractText(bridgeName, object, TextParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = (FullscreenMessage.Title) MessageExtractor.extractTitle(bridgeName, object, TitleParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = (FullscreenMessage.Navigation) MessageExtractor.extractString(bridgeName, object, FullscreenMessageRule.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = (FullscreenMessage.Progress) MessageExtractor.extractNestedValue(bridgeName, object, NestedValueParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = (FullscreenMessage.Value) MessageExtractor.extractString(bridgeName, object, StringParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = (FullscreenMessage.Link) MessageExtractor.extractStringValue(bridgeName, object, LinkParser.INSTANCE);
                if (event != null) {
                    return event;
                }
                event = (FullscreenMessage.Message) MessageExtractor.extractStringValue(bridgeName, object, MessageParser.INSTANCE);
                if (event != null) {
                    return event;
                }
            } catch (Exception e) {
                failure = e;
                break parse;
            }
            String message = Intrinsics.stringPlus(NPStringFog.decode(""), (Object) json);
            return new BusEvent.KeyValueEvent(bridgeName, message);
        }
        String localizedMessage = failure.getLocalizedMessage();
        String message = localizedMessage == null ? NPStringFog.decode("") : localizedMessage;
        event = new BusEvent.KeyValueEvent(bridgeName, message);
        return event;
    }

    public FullscreenMessageParser() {
        super(2);
    }
}
