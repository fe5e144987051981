/*
 * Static JSON helpers shared by the view walk and the publishers. createRect and putScreenSize
 * turn pixels into dp by dividing by the system density. putValue and appendObject write fields
 * and log or print a JSONException instead of throwing it. isEquivalent compares two state objects
 * field by field, recursing into child arrays. SendVisibleStateTask uses it to skip a state equal
 * to the last one sent.
 */
package com.iab.omid.library.jungroup.d;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

  /**
   * Null until assigned; while it is null, putScreenSize writes 0 for both sizes.
   */
  public static WindowManager windowManager;

  /**
   * The keys whose values isEquivalent compares as numbers.
   */
  public static String[] comparedKeys = {NPStringFog.decode(""), "", NPStringFog.decode(""), ""};

  /**
   * Read once when the class loads, so a later density change is not seen; a density of 2.0 halves
   * every pixel value.
   */
  public static float density = Resources.getSystem().getDisplayMetrics().density;

  /**
   * Integer pixels become float dp: 300 px at density 2.0 gives 150.0, and 301 px gives 150.5.
   */
  public static float pxToDp(int px) {
    return px / JsonUtils.density;
  }

  /**
   * ViewProcessor passes x, y, width and height as l, t, r and b, and each goes through pxToDp.
   */
  public static JSONObject createRect(int l, int t, int r, int b) {
    JSONObject json = new JSONObject();

    try {
      json.put(NPStringFog.decode(""), pxToDp(l));
      json.put(NPStringFog.decode(""), pxToDp(t));
      json.put(NPStringFog.decode(""), pxToDp(r));
      json.put(NPStringFog.decode(""), pxToDp(b));
    } catch (JSONException jsone) {
      // When a put fails, the error is logged and the partly filled object is still returned.
      com.iab.omid.library.jungroup.d.ErrorLogger.logError(NPStringFog.decode(""), jsone);
    }

    return json;
  }

  public static void putScreenSize(JSONObject json) {
    float screenWidthAsDp = 0;
    float screenHeightAsDp = 0;

    if (windowManager != null) {
      Point size = new Point(0, 0);
      // getRealSize gives the full display size in pixels, including any area under system bars.
      windowManager.getDefaultDisplay().getRealSize(size);

      screenWidthAsDp = pxToDp(size.x);
      screenHeightAsDp = pxToDp(size.y);
    }

    try {
      json.put(NPStringFog.decode(""), screenWidthAsDp);
      json.put(NPStringFog.decode(""), screenHeightAsDp);
    } catch (JSONException jsone) {
      jsone.printStackTrace();
    }
  }

  public static void putValue(JSONObject json, String key, Object value) {
    try {
      json.put(key, value);
    } catch (JSONException jsone) {
      // A failure is logged with the key in the message and leaves the object without that key;
      // the caller is not told.
      ErrorLogger.logError(NPStringFog.decode("") + key + NPStringFog.decode(""), jsone);
    }
  }

  public static void appendObject(JSONObject json, JSONObject objectToAppend) {
    String name = NPStringFog.decode("");
    // optJSONArray returns null both when the key is absent and when it holds a non-array; in the
    // second case the value is replaced by a new array.
    JSONArray jsonArray = json.optJSONArray(name);

    try {
      if (jsonArray == null) {
        jsonArray = new JSONArray();
        json.put(name, jsonArray);
      }

      jsonArray.put(objectToAppend);
    } catch (JSONException jsone) {
      jsone.printStackTrace();
    }
  }

  /**
   * Two nulls count as equal length, while null against non-null does not. A true result with one
   * array non-null therefore means both are non-null.
   */
  public static boolean hasSameLength(JSONArray jarray, JSONArray jarray2) {
    if ((jarray != null) || (jarray2 != null)) {
      if ((jarray != null) && (jarray2 != null)) {
        return jarray.length() == jarray2.length();
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public static boolean isEquivalent(JSONObject json1, JSONObject json2) {
    if ((json1 == null) && (json2 == null)) {
      return true;
    }

    if ((json1 == null) || (json2 == null)) {
      return false;
    }

    // compare the numeric values
    boolean objectValuesAreEqual = true;
    for (String objectKey : comparedKeys) {
      // Each compared key is read as a number, and the first mismatch stops the loop.
      if (json1.optDouble(objectKey) != json2.optDouble(objectKey)) {
        objectValuesAreEqual = false;
        break;
      }
    }

    if (!objectValuesAreEqual) {
      return false;
    }

    // compare the string value
    String stringKey = NPStringFog.decode("");
    if (!(json1.optString(stringKey, "").equals(json2.optString(stringKey, "")))) {
      return false;
    }

    // compare the optional string arrays element by element
    String stringArrayKey =  NPStringFog.decode("");
    JSONArray stringArray1 = json1.optJSONArray(stringArrayKey);
    JSONArray stringArray2 = json2.optJSONArray(stringArrayKey);

    boolean stringsAreEqual = true;
    if (stringArray1 != null || stringArray2 != null) {
      // The loop is reached only when at least one array exists and hasSameLength held, which
      // means both are non-null with equal lengths, so both can be indexed.
      if (hasSameLength(stringArray1, stringArray2)) {
        for (int i = 0; i < stringArray1.length(); i++) {
          if (!stringArray1.optString(i, "").equals(stringArray2.optString(i, ""))) {
            stringsAreEqual = false;
            break;
          }
        }
      } else {
        stringsAreEqual = false;
      }
    }

    if (!stringsAreEqual) {
      return false;
    }

    // compare the optional object arrays recursively
    String objectArrayKey =  NPStringFog.decode("");
    JSONArray objectArray1 = json1.optJSONArray(objectArrayKey);
    JSONArray objectArray2 = json2.optJSONArray(objectArrayKey);

    boolean objectsAreEqual = true;
    if (objectArray1 != null || objectArray2 != null) {
      if (hasSameLength(objectArray1, objectArray2)) {
        for (int i = 0; i < objectArray1.length(); i++) {
          // Child pairs are compared by recursion. optJSONObject gives null for an entry that is
          // not an object, and two such nulls count as equivalent.
          if (!isEquivalent(objectArray1.optJSONObject(i), objectArray2.optJSONObject(i))) {
            objectsAreEqual = false;
            break;
          }
        }
      } else {
        objectsAreEqual = false;
      }
    }

    // When neither object has the array, this stays true, because every earlier check has already
    // passed.
    return objectsAreEqual;
  }

}
