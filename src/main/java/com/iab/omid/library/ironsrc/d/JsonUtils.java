/*
 * Converts view geometry and ad-session data into org.json objects and compares such objects.
 * Pixel values become density-independent units through pxToDp, which divides by the shared
 * density. init replaces the system default density with the one from the given context and keeps
 * the WindowManager that getScreenSize needs for the real display size. The writers catch
 * JSONException and log it, so callers always get an object back, possibly without some keys.
 */
package com.iab.omid.library.ironsrc.d;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Starts as the system display density, so conversions work before init; init overwrites it.
     */
    static float density =
            Resources.getSystem().getDisplayMetrics().density;
    /**
     * Keys whose numeric values hasSameNumbers compares.
     */
    private static String[] comparedKeys = {NPStringFog.decode(""), "", NPStringFog.decode(""), ""};

    /**
     * Stays null until init gets a non-null context, and getScreenSize then reports a zero size on
     * API 17 and above.
     */
    private static WindowManager windowManager;

    /**
     * Example: with density 2.0, 300 px gives 150.0.
     */
    static float pxToDp(int px) {
        return px / density;
    }

    /**
     * Each of the four edges is converted to dp and stored under its own key; if a put fails, the
     * error is logged and the object is returned with the keys written so far.
     */
    public static JSONObject createRect(int l, int t, int r, int b) {
        JSONObject boundsJson = new JSONObject();
        try {
            boundsJson.put(NPStringFog.decode(""), pxToDp(l));
            boundsJson.put(NPStringFog.decode(""), pxToDp(t));
            boundsJson.put(NPStringFog.decode(""), pxToDp(r));
            boundsJson.put(NPStringFog.decode(""), pxToDp(b));
        } catch (JSONException e) {
            Logger.logError(NPStringFog.decode(""), e);
        }
        return boundsJson;
    }

    /**
     * A null context leaves both density and windowManager unchanged.
     */
    public static void init(Context context) {
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
            windowManager =
                    (WindowManager) context.getSystemService(NPStringFog.decode(""));
        }
    }

    /**
     * The size is computed before anything is written, because the fallback path reads child views
     * already stored in renderJSON; a failing put is only printed.
     */
    public static void putScreenSize(JSONObject renderJSON) {
        ScreenSize screenSize = getScreenSize(renderJSON);
        try {
            renderJSON.put(NPStringFog.decode(""), screenSize.width);
            renderJSON.put(NPStringFog.decode(""), screenSize.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putFriendlyObstruction(
            JSONObject renderJSON,
            com.iab.omid.library.jungroup.walking.WalkState.ObstructionRecord record) {

        com.iab.omid.library.jungroup.b.FriendlyObstruction obstruction = record.obstruction;
        // Session ids are copied into a new JSONArray in iteration order before any key is
        // written.
        JSONArray sessionIds = new JSONArray();
        for (String sessionId : record.sessionIds) {
            sessionIds.put(sessionId);
        }

        try {
            renderJSON.put(NPStringFog.decode(""), sessionIds);
            renderJSON.put(NPStringFog.decode(""), obstruction.viewClassName);
            renderJSON.put(NPStringFog.decode(""), obstruction.purpose);
            renderJSON.put(NPStringFog.decode(""), obstruction.reason);
        } catch (JSONException e) {
            Logger.logError(NPStringFog.decode(""), e);
        }
    }

    /**
     * Stores viewId under one fixed key, replacing any earlier value; errors are logged.
     */
    public static void a(JSONObject eventData, String viewId) {
        try {
            eventData.put(NPStringFog.decode(""), viewId);
        } catch (JSONException e) {
            Logger.logError(NPStringFog.decode(""), e);
        }
    }

    /**
     * A failure is logged with the key in the message instead of being thrown.
     */
    public static void putValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.logError(NPStringFog.decode("") + key + NPStringFog.decode(""), e);
        }
    }

    public static void appendObject(JSONObject jsonObject, JSONObject value) {
        // The array under this key is created on first use and reused afterwards, so repeated
        // calls append in call order: two calls leave a two-element array.
        String key = NPStringFog.decode("");
        try {
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            if (jsonArray == null) {
                jsonArray = new JSONArray();
                jsonObject.put(key, jsonArray);
            }
            jsonArray.put(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two null arrays count as equal and one null against a non-null as different; otherwise only
     * the lengths are compared.
     */
    private static boolean hasSameLength(JSONArray array1, JSONArray array2) {
        if ((array1 == null) && (array2 == null)) {
            return true;
        } else if ((array1 == null) || (array2 == null)) {
            return false;
        } else if (array1.length() == array2.length()) {
            return true;
        } else {
            return false;
        }
    }

    private static ScreenSize getScreenSize(JSONObject renderJSON) {
        float width;
        float height;

        // From API 17 on, the real display size is read in pixels and converted to dp; older
        // levels fall back to the extent of the children.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (windowManager != null) {
                Point windowMetricsPoint = new Point(0, 0);
                windowManager.getDefaultDisplay().getRealSize(windowMetricsPoint);
                width = pxToDp(windowMetricsPoint.x);
                height = pxToDp(windowMetricsPoint.y);
            } else {
                // Without init there is no window manager, so the size is reported as zero by
                // zero.
                width = 0.0F;
                height = 0.0F;
            }
        } else {
            // Without the real display size, take the extent of the child views.
            width = 0.0F;
            height = 0.0F;
            JSONArray viewInfoJson = renderJSON.optJSONArray(NPStringFog.decode(""));
            if (viewInfoJson != null) {
                int childCount = viewInfoJson.length();
                for (int i = 0; i < childCount; ++i) {
                    JSONObject childViewInfo = viewInfoJson.optJSONObject(i);
                    if (childViewInfo != null) {
                        // Example: a child at x 10 with width 100 pushes the width to at least
                        // 110; a missing number reads as NaN, and Math.max then yields NaN.
                        double x = childViewInfo.optDouble(NPStringFog.decode(""));
                        double y = childViewInfo.optDouble(NPStringFog.decode(""));
                        double childWidth = childViewInfo.optDouble(NPStringFog.decode(""));
                        double childHeight = childViewInfo.optDouble(NPStringFog.decode(""));
                        width = Math.max(width, (float) (x + childWidth));
                        height = Math.max(height, (float) (y + childHeight));
                    }
                }
            }
        }

        return new ScreenSize(width, height);
    }

    /**
     * Stores value under one fixed key, replacing any earlier value; errors are logged.
     */
    public static void b(JSONObject json, String value) {
        try {
            json.put(NPStringFog.decode(""), value);
        } catch (JSONException e) {
            Logger.logError(NPStringFog.decode(""), e);
        }
    }

    /**
     * Both null counts as equivalent and exactly one null as not; otherwise all four checks must
     * pass, and && stops at the first one that fails.
     */
    public static boolean isEquivalent(JSONObject json1, JSONObject json2) {

        if ((json1 == null) && (json2 == null)) {
            return true;
        }

        if ((json1 == null) || (json2 == null)) {
            return false;
        }

        return hasSameNumbers(json1, json2) &&
                hasSameString(json1, json2) &&
                hasSameStringArray(json1, json2) &&
                hasEquivalentObjectArray(json1, json2);
    }

    private static boolean hasSameNumbers(JSONObject json1, JSONObject json2) {
        // optDouble returns NaN for a key that is missing or not numeric, and NaN never equals
        // NaN, so such a key makes the objects differ even when both lack it.
        for (String key : comparedKeys) {
            if (json1.optDouble(key) != json2.optDouble(key)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasSameString(JSONObject json1, JSONObject json2) {
        String key = NPStringFog.decode("");
        // A missing key reads as the empty string on both sides, so two objects without it match.
        return json1.optString(key, "").equals(json2.optString(key, ""));
    }

    private static boolean hasSameStringArray(JSONObject json1, JSONObject json2) {
        String key = NPStringFog.decode("");
        JSONArray array1 = json1.optJSONArray(key);
        JSONArray array2 = json2.optJSONArray(key);

        if ((array1 == null) && (array2 == null)) {
            return true;
        }

        // After the both-null case, a single null array fails here, so the loop below never sees
        // null.
        if (!hasSameLength(array1, array2)) {
            return false;
        }

        for (int i = 0; i < array1.length(); i++) {
            // Both sides use the same fallback, so entries missing from both arrays at index i
            // compare equal.
            String fallback = NPStringFog.decode("");
            if (!array1.optString(i, fallback).equals(array2.optString(i, fallback))) {
                return false;
            }
        }

        return true;
    }

    private static boolean hasEquivalentObjectArray(JSONObject json1, JSONObject json2) {
        String key = NPStringFog.decode("");
        JSONArray array1 = json1.optJSONArray(key);
        JSONArray array2 = json2.optJSONArray(key);

        if ((array1 == null) && (array2 == null)) {
            return true;
        }

        if (!hasSameLength(array1, array2)) {
            return false;
        }

        for (int i = 0; i < array1.length(); i++) {
            // Entries that are not objects come back as null, and two nulls are equivalent through
            // the recursive call.
            if (!isEquivalent(array1.optJSONObject(i), array2.optJSONObject(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Immutable width and height in dp, handed from getScreenSize to putScreenSize.
     */
    static class ScreenSize {

        final float width;
        final float height;

        ScreenSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

}
