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

    static float a =
            Resources.getSystem().getDisplayMetrics().density;
    private static String[] c_3 = {NPStringFog.decode(""), "", NPStringFog.decode(""), ""};

    private static WindowManager b;

    static float a(int px) {
        return px / a;
    }

    public static JSONObject a(int l, int t, int r, int b) {
        JSONObject boundsJson = new JSONObject();
        try {
            boundsJson.put(NPStringFog.decode(""), a(l));
            boundsJson.put(NPStringFog.decode(""), a(t));
            boundsJson.put(NPStringFog.decode(""), a(r));
            boundsJson.put(NPStringFog.decode(""), a(b));
        } catch (JSONException e) {
            Logger.a(NPStringFog.decode(""), e);
        }
        return boundsJson;
    }

    public static void a(Context context) {
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            a = displayMetrics.density;
            b =
                    (WindowManager) context.getSystemService(NPStringFog.decode(""));
        }
    }

    public static void a(JSONObject renderJSON) {
        ScreenSize viewportSize = b(renderJSON);
        try {
            renderJSON.put(NPStringFog.decode(""), viewportSize.a);
            renderJSON.put(NPStringFog.decode(""), viewportSize.b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void a(
            JSONObject renderJSON,
            com.iab.omid.library.jungroup.walking.WalkState.ObstructionRecord record) {

        com.iab.omid.library.jungroup.b.FriendlyObstruction viewportMetrics = record.obstruction;
        JSONArray viewActuallyVisible = new JSONArray();
        for (String visibleId : record.sessionIds) {
            viewActuallyVisible.put(visibleId);
        }

        try {
            renderJSON.put(NPStringFog.decode(""), viewActuallyVisible);
            renderJSON.put(NPStringFog.decode(""), viewportMetrics.viewClassName);
            renderJSON.put(NPStringFog.decode(""), viewportMetrics.purpose);
            renderJSON.put(NPStringFog.decode(""), viewportMetrics.reason);
        } catch (JSONException e) {
            Logger.a(NPStringFog.decode(""), e);
        }
    }

    public static void a(JSONObject eventData, String viewId) {
        try {
            eventData.put(NPStringFog.decode(""), viewId);
        } catch (JSONException e) {
            Logger.a(NPStringFog.decode(""), e);
        }
    }

    public static void a(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.a(NPStringFog.decode("") + key + NPStringFog.decode(""), e);
        }
    }

    public static void a(JSONObject jsonObject, JSONObject value) {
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

    private static boolean a(JSONArray array1, JSONArray array2) {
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

    private static ScreenSize b(JSONObject renderJSON) {
        float width;
        float height;

        if (Build.VERSION.SDK_INT >= 17) {
            if (b != null) {
                Point windowMetricsPoint = new Point(0, 0);
                b.getDefaultDisplay().getRealSize(windowMetricsPoint);
                width = a(windowMetricsPoint.x);
                height = a(windowMetricsPoint.y);
            } else {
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
                        double x = childViewInfo.optDouble(NPStringFog.decode(""));
                        double y = childViewInfo.optDouble(NPStringFog.decode(""));
                        double width2 = childViewInfo.optDouble(NPStringFog.decode(""));
                        double height2 = childViewInfo.optDouble(NPStringFog.decode(""));
                        width = Math.max(width, (float) (x + width2));
                        height = Math.max(height, (float) (y + height2));
                    }
                }
            }
        }

        return new ScreenSize(width, height);
    }

    public static void b(JSONObject json, String value) {
        try {
            json.put(NPStringFog.decode(""), value);
        } catch (JSONException e) {
            Logger.a(NPStringFog.decode(""), e);
        }
    }

    public static boolean b(JSONObject json1, JSONObject json2) {

        if ((json1 == null) && (json2 == null)) {
            return true;
        }

        if ((json1 == null) || (json2 == null)) {
            return false;
        }

        return c(json1, json2) &&
                d(json1, json2) &&
                e(json1, json2) &&
                f(json1, json2);
    }

    private static boolean c(JSONObject json1, JSONObject json2) {
        for (String key : c_3) {
            if (json1.optDouble(key) != json2.optDouble(key)) {
                return false;
            }
        }
        return true;
    }

    private static boolean d(JSONObject json1, JSONObject json2) {
        String key = NPStringFog.decode("");
        return json1.optString(key, "").equals(json2.optString(key, ""));
    }

    private static boolean e(JSONObject json1, JSONObject json2) {
        String key = NPStringFog.decode("");
        JSONArray array1 = json1.optJSONArray(key);
        JSONArray array2 = json2.optJSONArray(key);

        if ((array1 == null) && (array2 == null)) {
            return true;
        }

        if (!a(array1, array2)) {
            return false;
        }

        for (int i = 0; i < array1.length(); i++) {
            String fallback = NPStringFog.decode("");
            if (!array1.optString(i, fallback).equals(array2.optString(i, fallback))) {
                return false;
            }
        }

        return true;
    }

    private static boolean f(JSONObject json1, JSONObject json2) {
        String key = NPStringFog.decode("");
        JSONArray array1 = json1.optJSONArray(key);
        JSONArray array2 = json2.optJSONArray(key);

        if ((array1 == null) && (array2 == null)) {
            return true;
        }

        if (!a(array1, array2)) {
            return false;
        }

        for (int i = 0; i < array1.length(); i++) {
            if (!b(array1.optJSONObject(i), array2.optJSONObject(i))) {
                return false;
            }
        }

        return true;
    }

    static class ScreenSize {

        final float a;
        final float b;

        ScreenSize(float width, float height) {
            this.a = width;
            this.b = height;
        }
    }

}
