/*
 * Holds one process-wide JSON object of session values in a lazily created singleton. Every method
 * locks that instance, so updates and reads never interleave. Values enter through the setters,
 * update and the package-level put, and leave only as a copy from getData.
 */
package com.ironsource.sdk.service;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** The session's data that the controller's init gets: app key, user id, consent, device values. */
public final class SessionData {
    private static SessionData instance;
    private JSONObject data = new JSONObject();

    public static synchronized SessionData getInstance() {
        if (instance == null) {
            instance = new SessionData();
        }
        return instance;
    }

    public final synchronized void setAppKey(String appKey) {
        put("appKey", appKey);
    }

    public final synchronized void setUserId(String userId) {
        put("userId", userId);
    }

    /** Starts over with no data. */
    public final synchronized void clear() {
        data = new JSONObject();
    }

    public final synchronized void init(Context context, String appKey, String userId) {
        setAppKey(appKey);
        setUserId(userId);
    }

    /** Takes each value of the update. */
    public final synchronized void update(JSONObject update) {
        // Existing keys are overwritten, and keys missing from the update are kept.
        for (Iterator<String> keys = update.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, update.opt(key));
        }
    }

    final synchronized void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // A rejected value, such as NaN, is only logged, and the old data stays.
            e.printStackTrace();
        }
    }

    /** A copy of the data. */
    public final synchronized JSONObject getData() {
        try {
            // Re-parsing the text gives an independent copy, nested objects included, so callers
            // cannot change the stored data.
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
