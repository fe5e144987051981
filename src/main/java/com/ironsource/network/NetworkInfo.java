/*
 * Answers connectivity questions from Android's ConnectivityManager and reduces the answers to
 * short labels or a JSON summary. It falls back to EnvironmentUtils on older platforms or when the
 * capabilities give no answer. Every query is static and takes a Context, while a lazily made
 * singleton separately holds the impression-data listeners and a string-list cache. Failures
 * inside the platform calls are printed and replaced by a default label, an empty JSON object or
 * null, so no query here throws for a missing context or network.
 */
package com.ironsource.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.ironsource.environment.EnvironmentUtils;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInfo {
    /**
     * Made on the first getInstance call. The constructor is package-private, so code in this
     * package can still make other instances.
     */
    private static NetworkInfo instance;
    /**
     * Plain HashSet guarded by this object's monitor in add, remove and clear.
     * getImpressionDataListeners hands out the set itself, so a caller iterating it needs the same
     * lock to see a consistent set.
     */
    private final HashSet<ImpressionDataListener> impressionDataListeners = new HashSet();
    /**
     * Lists are stored by reference, not copied. ConcurrentHashMap throws on a null key or a null
     * list.
     */
    private ConcurrentHashMap<String, List<String>> dataCache = new ConcurrentHashMap();

    NetworkInfo() {
    }
    
    public synchronized static NetworkInfo getInstance() {
        if (instance == null) {
            instance = new NetworkInfo();
        }
        return instance;
    }

    /**
     * ConnectivityManager.getActiveNetwork exists from API 23 (M), so older devices go straight to
     * the fallback.
     */
    public static String getConnectionType(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getFallbackConnectionType(context);
        }

        Network activeNetwork = getActiveNetwork(context);
        return getConnectionType(activeNetwork, context);
    }

    public static String getConnectionType(Network activeNetwork, Context context) {
        String result = NPStringFog.decode("");
        if (context == null) return result;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
        // Without an active network or a ConnectivityManager, the default label set above is
        // returned, not the fallback.
        if (activeNetwork != null && cm != null) {
            try {
                // This is always true when called from getConnectionType(Context), since that path
                // requires M. Only direct callers on older devices reach the fallback branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    NetworkCapabilities actNw = cm.getNetworkCapabilities(activeNetwork);
                    // TRANSPORT_WIFI is tested before TRANSPORT_CELLULAR, so a network reporting
                    // both gets the Wi-Fi branch's label. Missing capabilities or any other
                    // transport defer to the fallback.
                    if (actNw == null) {
                        result = getFallbackConnectionType(context);
                    } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        result = NPStringFog.decode("");
                    } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        result = NPStringFog.decode("");
                    } else {
                        result = getFallbackConnectionType(context);
                    }
                } else {
                    result = getFallbackConnectionType(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Fills four entries (the capabilities text, downstream and upstream bandwidth in kbps, and
     * the isOnline result) only when every step succeeds. Otherwise it returns an empty object, or
     * a partly filled one if a put throws.
     */
    public static JSONObject getNetworkDetails(Context context, Network network) {
        if (context == null) return new JSONObject();
        JSONObject result = new JSONObject();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return result;
        }
        if(network == null) {
            return result;
        }

        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
            if (cm != null) {
                NetworkCapabilities actNw = cm.getNetworkCapabilities(network);
                if (actNw != null) {
                    result.put(NPStringFog.decode(
                            ""), actNw.toString());
                    result.put(
                            NPStringFog.decode(""),
                            actNw.getLinkDownstreamBandwidthKbps());
                    result.put(
                            NPStringFog.decode(""),
                            actNw.getLinkUpstreamBandwidthKbps());
                    // isOnline looks at the active network, not the network passed in, so this
                    // entry can describe a different network than the other three.
                    result.put(NPStringFog.decode(""), isOnline(context));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Network getActiveNetwork(Context context) {
        if (context == null) return null;
        // The service is looked up before the version check, but its result is used only on M and
        // above.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        if(cm == null) {
            return null;
        }
        Network activeNetwork = null;
        try {
            activeNetwork = cm.getActiveNetwork();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetwork;
    }

    /**
     * Checks transports in a fixed order and the first match wins, so a VPN over Wi-Fi that
     * reports both gets the TRANSPORT_WIFI label. No match, no capabilities or an exception leave
     * the default label.
     */
    private static String getTransportType(Context context, Network network) {
        String result = NPStringFog.decode("");
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return result;
        }
        if(network == null || context == null) {
            return result;
        }

        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
            if (cm != null) {
                NetworkCapabilities actNw = cm.getNetworkCapabilities(network);
                if (actNw == null) {
                    return result;
                }
                if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    result = NPStringFog.decode("");
                } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    result = NPStringFog.decode("");
                } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    result = NPStringFog.decode("");
                } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    result = NPStringFog.decode("");
                } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                    result = NPStringFog.decode("");
                } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                    result = NPStringFog.decode("");
                } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    result = NPStringFog.decode("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only when the active network's transport label equals one fixed label. With no active
     * network, or before M, the default label is the one compared.
     */
    public static boolean isOnline(Context context) {
        return getTransportType(context, getActiveNetwork(context)).equals(NPStringFog.decode(""));
    }

    private static String getFallbackConnectionType(Context context) {
        // TextUtils.isEmpty treats null as empty too, so a missing answer also gets the fixed
        // label.
        String conType = EnvironmentUtils.getConnectionType(context);
        if (TextUtils.isEmpty(conType)) {
            conType = NPStringFog.decode("");
        }
        return conType;
    }

    public void addImpressionDataListener(ImpressionDataListener impressionDataListener) {
        synchronized (this) {
            // A HashSet ignores a listener that was already added.
            this.impressionDataListeners.add(impressionDataListener);
        }
    }

    public void putDataCache(String key, List<String> values) {
        // Replaces any list already stored under the key.
        dataCache.put(key, values);
    }

    public HashSet<ImpressionDataListener> getImpressionDataListeners() {
        // Returns the live set, not a copy, so changes made through it skip this object's lock.
        return this.impressionDataListeners;
    }

    public void removeImpressionDataListener(ImpressionDataListener impressionDataListener) {
        synchronized (this) {
            this.impressionDataListeners.remove(impressionDataListener);
        }
    }

    public void clearImpressionDataListeners() {
        synchronized (this) {
            this.impressionDataListeners.clear();
        }
    }

    public ConcurrentHashMap<String, List<String>> getDataCache() {
        return dataCache;
    }







}
