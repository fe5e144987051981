/*
 * Keeps one map of WebViewHost entries keyed by name, plus helpers that read values out of
 * JSONObject messages. getInstance creates the shared instance lazily under the class lock, and
 * the map is wrapped with Collections.synchronizedMap so that single calls on it are serialized.
 * The JSON helpers catch errors and return defaults: a default AdSize, false, or the string they
 * started with.
 */
package com.ironsource.sdk.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.sdk.AdSize;

public class ProviderCache{
    public static final String TAG = ProviderCache.class.getSimpleName();

    /* Singleton.*/

    private static ProviderCache instance = null;

    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static synchronized ProviderCache getInstance() {

        if (instance == null) {
            instance = new ProviderCache();
        }
        return instance;

    }



    /*Class Members */
    // Cached entries keyed by name.
    public Map<String, WebViewHost> entries;

    /* C'tor.*/
    public ProviderCache(){

        entries = Collections.synchronizedMap(new HashMap<String, WebViewHost>());
    }

    /*Public Methods*/

    public final WebViewHost getEntry(String entryName){

        // An empty name or an unknown key gives null; a null name throws from isEmpty.
        if( entryName.isEmpty() || !entries.containsKey(entryName )){
            return null;
        }
        return entries.get(entryName);
    }

    /**
     * Starts from a default AdSize and replaces it with whatever parseAdSize returns.
     */
    public AdSize parseAdSizeOrDefault(JSONObject params) {
        AdSize adSize = new AdSize();

        try{
            adSize = parseAdSize(params);
        } catch(Exception ex){
            ex.printStackTrace();
        }

        return adSize;
    }

    /*Static Methods*/

    public static String extractString(JSONObject data) throws JSONException {

        // Reads the key at the top level if present, otherwise from a JSON string stored under a
        // second key; with null data or neither key present, the initial value is returned.
        String wasCalledJsonKey = NPStringFog.decode("");
        String wasCalled = NPStringFog.decode("");

        if (data != null && data.has(wasCalledJsonKey)) {
            wasCalled = data.getString(wasCalledJsonKey);
        }
        else if (data != null && data.has(NPStringFog.decode("")))
        {
            JSONObject msgParam = new JSONObject(data.getString(NPStringFog.decode("")));
            wasCalled = msgParam.getString(wasCalledJsonKey);
        }

        return wasCalled;
    }

    public static boolean readBoolean(JSONObject res) {

        boolean readBoolean = false;

        try{
            // A null object or a missing or non-boolean value is caught and printed, and the
            // method returns false.
            readBoolean = res.getBoolean(NPStringFog.decode(""));
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return readBoolean;
    }

    private static AdSize parseAdSize(JSONObject params) {
        AdSize adSize;
        try {
            // Width and height are read with toString and then parseInt, so "320" and "50" give
            // AdSize(320, 50, description); a missing key or non-integer text gives a default
            // AdSize.
            JSONObject msgParam = new JSONObject(params.getString(NPStringFog.decode("")));
            String adSizeHeightString = msgParam.get(NPStringFog.decode("")).toString();
            String adSizeWidthString = msgParam.get(NPStringFog.decode("")).toString();
            String description = msgParam.get(NPStringFog.decode("")).toString();

            adSize = new AdSize(Integer.parseInt(adSizeWidthString), Integer.parseInt(adSizeHeightString), description);
        } catch (Exception e) {
            adSize = new AdSize();
        }
        return adSize;
    }
}
