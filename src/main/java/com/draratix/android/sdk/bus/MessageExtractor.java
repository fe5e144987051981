/*
 * Static helpers that turn a JSON message into an event. Each checks that its arguments are
 * non-null and looks for a guard key in data, returning null when it is absent. Otherwise it reads
 * values from a nested object and passes them, with the event name, to the handler, returning what
 * the handler builds. A missing nested object or field throws JSONException to the caller instead
 * of yielding null, so null means only that the guard key was absent (or that the handler returned
 * null).
 */
package com.draratix.android.sdk.bus;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that create an event from a JSON message when the expected keys are present, else return null.
 */
public final class MessageExtractor
{
    /**
     * Reads no values: when the guard key exists, the handler receives only the event name, which
     * suits events without data.
     */
    public static final <T> T extractIfPresent(String eventName, JSONObject data, Function1<? super String, ? extends T> handler) {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(data, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            return handler.invoke(eventName);
        }
        return null;
    }

    /**
     * getJSONObject and getString throw JSONException when the nested object or field is missing.
     * The check after them throws on a null string, so the handler never receives a null value.
     */
    public static final <T> T extractString(String eventName, JSONObject data, Function2<? super String, ? super String, ? extends T> handler) throws JSONException {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(data, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            Intrinsics.checkNotNullExpressionValue(value, NPStringFog.decode(""));

            return handler.invoke(eventName, value);
        }
        return null;
    }

    /**
     * The first nested field is required and the second optional. optString returns an empty
     * string when the second is absent, so a nested object holding only the first gives the
     * handler (name, value, "").
     */
    public static final <T> T extractStringPair(String eventName, JSONObject data, Function3<? super String, ? super String, ? super String, ? extends T> handler) throws JSONException {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(data, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            String optional = data.getJSONObject(NPStringFog.decode(""))
                                  .optString(NPStringFog.decode(""), "");
            Intrinsics.checkNotNullExpressionValue(value, NPStringFog.decode(""));
            Intrinsics.checkNotNullExpressionValue(optional, NPStringFog.decode(""));

            return handler.invoke(eventName, value, optional);
        }
        return null;
    }

    /**
     * Same guard, nested read and non-null check as extractString, yielding one required string.
     */
    public static final <T> T extractLabel(String eventName, JSONObject data, Function2<? super String, ? super String, ? extends T> handler) throws JSONException {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(data, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            Intrinsics.checkNotNullExpressionValue(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        }
        return null;
    }

    /**
     * Collects every string of a nested array in order, then reads an int from a nested object and
     * passes the list and the boxed int to the handler.
     */
    public static final <T> T extractStringList(String eventName, JSONObject data, Function3<? super String, ? super List<String>, ? super Integer, ? extends T> handler) throws JSONException {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(data, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            JSONArray array = data.getJSONObject(NPStringFog.decode(""))
                                  .getJSONArray(NPStringFog.decode(""));
            ArrayList<String> list = new ArrayList<>();
            int i = 0;
            int length = array.length();
            // The length check skips the loop for an empty array, leaving an empty list. Otherwise
            // the loop adds element i and stops once next reaches length. For example, with
            // ["a","b"]: it adds a, next 1 < 2, adds b, next 2 stops, giving [a, b].
            if (length > 0) {
                while (true) {
                    int next = i + 1;
                    String value = array.getString(i);
                    // Each element is non-null checked before it is added, so the list never holds
                    // null.
                    Intrinsics.checkNotNullExpressionValue(value, NPStringFog.decode(""));
                    list.add(value);
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
            }
            // The int is read only after the whole array is copied. getInt throws JSONException
            // when that field is absent or cannot be read as a number, discarding the list.
            return handler.invoke(eventName, list, Integer.valueOf(data.getJSONObject(NPStringFog.decode(""))
                                                                       .getInt(NPStringFog.decode(""))));
        }
        return null;
    }

    /**
     * Follows the same guard, nested read and non-null check as extractString.
     */
    public static final <T> T extractNestedValue(String eventName, JSONObject data, Function2<? super String, ? super String, ? extends T> handler) throws JSONException {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(data, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode("")).getString(NPStringFog.decode(""));
            Intrinsics.checkNotNullExpressionValue(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        } else {
            return null;
        }
    }

    /**
     * Follows the same guard, nested read and non-null check as extractString.
     */
    public static final <T> T extractText(String eventName, JSONObject data, Function2<? super String, ? super String, ? extends T> handler) throws JSONException {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(data, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            Intrinsics.checkNotNullExpressionValue(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        } else {
            return null;
        }
    }

    /**
     * Follows the same guard, nested read and non-null check as extractString.
     */
    public static final <T> T extractTitle(String eventName, JSONObject data, Function2<? super String, ? super String, ? extends T> handler) throws JSONException {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(data, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            Intrinsics.checkNotNullExpressionValue(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        } else {
            return null;
        }
    }

    /**
     * Holds the nested object in a local before reading its string field; otherwise it matches the
     * other single-string extractors.
     */
    public static final <T> T extractStringValue(String eventName, JSONObject data, Function2<? super String, ? super String, ? extends T> handler) throws JSONException {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(data, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            JSONObject nested = data.getJSONObject(NPStringFog.decode(""));
            String value = nested.getString(NPStringFog.decode(""));
            Intrinsics.checkNotNullExpressionValue(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        }
        return null;
    }
}
