package com.draratix.android.sdk.bus;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.a.m;
import kotlin.e.a.q;
import kotlin.e.b.l;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that create an event from a JSON message when the expected keys are present, else return null.
 */
public final class JsonExtractorKt
{
    public static final <T> T extractIfPresent(String eventName, JSONObject data, kotlin.e.a.b<? super String, ? extends T> handler) {
        l.c(eventName, NPStringFog.decode(""));
        l.c(data, NPStringFog.decode(""));
        l.c(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            return handler.invoke(eventName);
        }
        return null;
    }

    public static final <T> T extractString(String eventName, JSONObject data, m<? super String, ? super String, ? extends T> handler) throws JSONException {
        l.c(eventName, NPStringFog.decode(""));
        l.c(data, NPStringFog.decode(""));
        l.c(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            l.b(value, NPStringFog.decode(""));

            return handler.invoke(eventName, value);
        }
        return null;
    }

    public static final <T> T extractStringPair(String eventName, JSONObject data, q<? super String, ? super String, ? super String, ? extends T> handler) throws JSONException {
        l.c(eventName, NPStringFog.decode(""));
        l.c(data, NPStringFog.decode(""));
        l.c(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            String optional = data.getJSONObject(NPStringFog.decode(""))
                                  .optString(NPStringFog.decode(""), "");
            l.b(value, NPStringFog.decode(""));
            l.b(optional, NPStringFog.decode(""));

            return handler.invoke(eventName, value, optional);
        }
        return null;
    }

    public static final <T> T extractNestedString(String eventName, JSONObject data, m<? super String, ? super String, ? extends T> handler) throws JSONException {
        l.c(eventName, NPStringFog.decode(""));
        l.c(data, NPStringFog.decode(""));
        l.c(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            l.b(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        }
        return null;
    }

    public static final <T> T extractStringList(String eventName, JSONObject data, q<? super String, ? super List<String>, ? super Integer, ? extends T> handler) throws JSONException {
        l.c(eventName, NPStringFog.decode(""));
        l.c(data, NPStringFog.decode(""));
        l.c(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            JSONArray array = data.getJSONObject(NPStringFog.decode(""))
                                  .getJSONArray(NPStringFog.decode(""));
            ArrayList list = new ArrayList();
            int i = 0;
            int length = array.length();
            if (length > 0) {
                while (true) {
                    int next = i + 1;
                    String value = array.getString(i);
                    l.b(value, NPStringFog.decode(""));
                    list.add(value);
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
            }
            return handler.invoke(eventName, list, Integer.valueOf(data.getJSONObject(NPStringFog.decode(""))
                                                                       .getInt(NPStringFog.decode(""))));
        }
        return null;
    }

    public static final <T> T extractNestedValue(String eventName, JSONObject data, m<? super String, ? super String, ? extends T> handler) throws JSONException {
        l.c(eventName, NPStringFog.decode(""));
        l.c(data, NPStringFog.decode(""));
        l.c(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode("")).getString(NPStringFog.decode(""));
            l.b(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        } else {
            return null;
        }
    }

    public static final <T> T extractNestedField(String eventName, JSONObject data, m<? super String, ? super String, ? extends T> handler) throws JSONException {
        l.c(eventName, NPStringFog.decode(""));
        l.c(data, NPStringFog.decode(""));
        l.c(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            l.b(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        } else {
            return null;
        }
    }

    public static final <T> T extractNestedEntry(String eventName, JSONObject data, m<? super String, ? super String, ? extends T> handler) throws JSONException {
        l.c(eventName, NPStringFog.decode(""));
        l.c(data, NPStringFog.decode(""));
        l.c(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            String value = data.getJSONObject(NPStringFog.decode(""))
                               .getString(NPStringFog.decode(""));
            l.b(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        } else {
            return null;
        }
    }

    public static final <T> T extractNestedProperty(String eventName, JSONObject data, m<? super String, ? super String, ? extends T> handler) throws JSONException {
        l.c(eventName, NPStringFog.decode(""));
        l.c(data, NPStringFog.decode(""));
        l.c(handler, NPStringFog.decode(""));
        if (data.has(NPStringFog.decode(""))) {
            JSONObject nested = data.getJSONObject(NPStringFog.decode(""));
            String value = nested.getString(NPStringFog.decode(""));
            l.b(value, NPStringFog.decode(""));
            return handler.invoke(eventName, value);
        }
        return null;
    }
}
