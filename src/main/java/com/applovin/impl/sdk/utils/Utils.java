/*
 * Helpers used while the SDK starts, loads ads and shows fullscreen ads. They convert maps, probe
 * the device and the app (VPN, debuggable flag, launcher activity, optional libraries found by
 * reflection), log and close, and check an ad's cached files. Reflection lookups turn any failure
 * into null, -1 or false, so an absent library never throws to the caller. One static field
 * remembers the ExoPlayer check for the whole process.
 */
package com.applovin.impl.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.mediation.MaxAdFormat;

import obfuse.NPStringFog;

import org.json.JSONObject;

import java.io.Closeable;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Utils {
    /** The map with each value as text (null values left out). */
    public static Map<String, String> stringifyObjectMap(Map<String, Object> map) {
        // Capacity is sized to the input. The input map is left unchanged.
        Map<String, String> result = new HashMap<>(map.size());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }

    /** Moves the value under oldKey to newKey (when there is one). */
    public static void renameKeyInObjectMap(String oldKey, String newKey, Map<String, Object> map) {
        if (map.containsKey(oldKey)) {
            // remove returns the old value, so the move takes one step. A key present with a null
            // value moves a null, and any value already under newKey is overwritten.
            map.put(newKey, map.remove(oldKey));
        }
    }

    /** The version of the user engagement library, when the app has one; else null. */
    public static String getUserEngagementSdkVersion() {
        try {
            Class<?> library = Class.forName("com.google.android.gms.engage.BuildConfig");
            // The static field is read with a null receiver. String.valueOf turns a null field
            // into the text "null" rather than null.
            return String.valueOf(library.getField("VERSION_NAME").get(null));
        } catch (Throwable none) {
            return null;
        }
    }

    /** Whether a VPN is up (a tunnel or point-to-point interface is). */
    public static boolean isVPNConnected() {
        try {
            // getNetworkInterfaces may return null. The catch below then turns the resulting
            // failure into false.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = face.getName();
                // Only interfaces that are up count, so a configured but down tunnel gives false.
                // Names are matched by prefix, so tun0 or ppp0 match.
                if (face.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("ipsec"))) return true;
            }
        } catch (Throwable ignored) {
            // no interfaces to read
        }
        return false;
    }

    /** Whether the app is the ad server's demo app: none is known. */
    public static boolean isDspDemoApp(Context context) {
        return false;
    }

    /** Tells the publisher of a no-fill answer: a warning in the log. */
    public static void maybeHandleNoFillResponseForPublisher(String zoneId, MaxAdFormat format, JSONObject response, SdkContext sdk) {
        // The format label is added in parentheses only when a format is given. Otherwise the
        // message is just the zone id.
        sdk.getLogger().warning("Utils", "No fill for " + zoneId + (format != null ? " (" + format.getLabel() + ")" : ""));
    }

    /** The last path segment of the URI with only ASCII letters, digits, dot, dash and underscore. */
    public static String getFileName(Uri uri) {
        String segment = uri.getLastPathSegment();
        // Each disallowed character becomes one underscore, so "a b(1).mp4" becomes "a_b_1_.mp4".
        // A URI with no path gives null.
        return segment != null ? segment.replaceAll("[^A-Za-z0-9._-]", "_") : null;
    }

    public static void close(Closeable closeable, SdkContext sdk) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable failure) {
            // A failed close is logged, not thrown, so closing in a finally block cannot hide an
            // earlier exception.
            sdk.getLogger().error("Utils", "Failed to close " + closeable, failure);
        }
    }

    // ---- the SDK's start (SdkInitTask) ----
    public static String getAndroidOSInfo() {
        // Gives text of the form Android <release> (API <level>), from the running device's build
        // values.
        return "Android " + android.os.Build.VERSION.RELEASE + " (API " + android.os.Build.VERSION.SDK_INT + ")";
    }

    /** ExoPlayer's version code, or -1 when the app lacks ExoPlayer. */
    public static int tryToGetExoPlayerVersionCode() {
        try {
            // Read by reflection so there is no compile-time tie to ExoPlayer. The static field is
            // read with a null receiver.
            return Class.forName("com.google.android.exoplayer2.ExoPlayerLibraryInfo").getField("VERSION_INT").getInt(null);
        } catch (Throwable absent) {
            return -1;
        }
    }

    /** Whether the app is debuggable. */
    public static boolean isPubInDebugMode(Context context, SdkContext sdk) {
        // Tests only the FLAG_DEBUGGABLE bit of the application's flags. The SdkContext argument
        // is not read.
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Shows an alert with an OK button over the activity; nothing without a live activity. */
    public static void showAlert(String title, String message, Context context) {
        // An AlertDialog needs an activity window. An application context or a finishing activity
        // returns without showing anything.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create().show();
    }

    // ---- VAST ----
    /** The share of a video (percent) at which the ad's data counts it complete; 95 unless it says otherwise. */
    public static int getVideoCompletionPercent(JSONObject data) {
        return JsonUtils.getInt(data, NPStringFog.decode(""), 95);
    }

    // ---- fullscreen ads ----
    /** Whether an ExoPlayer presenter may be used: null until checked, false once one failed to build. */
    public static Boolean isExoPlayerEligible;

    /** Whether ExoPlayer is in the app (checked once). */
    public static boolean checkExoPlayerEligibility(SdkContext sdk) {
        // The class lookup runs once per process while the field is null. Later calls return the
        // stored answer, including a false set elsewhere.
        if (isExoPlayerEligible == null) {
            try {
                Class.forName("com.google.android.exoplayer2.ExoPlayer");
                isExoPlayerEligible = Boolean.TRUE;
            } catch (ClassNotFoundException absent) {
                isExoPlayerEligible = Boolean.FALSE;
            }
        }
        return isExoPlayerEligible;
    }

    /** The class name of the app's launcher activity, or null. */
    public static String retrieveLauncherActivityFullyQualifiedName(Context context) {
        android.content.Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Gives null when the package has no launch intent or the intent names no component.
        return launcher != null && launcher.getComponent() != null ? launcher.getComponent().getClassName() : null;
    }

    /** The cached files of the ad (and its video, when asked) that are gone. */
    public static java.util.List<Uri> checkCachedResourcesExist(boolean checkVideo, com.applovin.impl.sdk.ad.AdData ad, SdkContext sdk, Context context) {
        // The ad's list is copied, so adding the video URI does not change it.
        java.util.List<Uri> uris = new java.util.ArrayList<>(ad.getCachedUris());
        if (checkVideo && ad instanceof com.applovin.impl.sdk.ad.HtmlAdData && ((com.applovin.impl.sdk.ad.HtmlAdData) ad).getVideoUri() != null) {
            uris.add(((com.applovin.impl.sdk.ad.HtmlAdData) ad).getVideoUri());
        }
        java.util.List<Uri> missing = new java.util.ArrayList<>();
        for (Uri uri : uris) {
            // Only file URIs are checked on disk. Remote or content URIs are never reported, so an
            // empty result means every local file exists.
            if ("file".equals(uri.getScheme()) && !new java.io.File(uri.getPath()).exists()) missing.add(uri);
        }
        return missing;
    }

    public static boolean isVideoMutedInitially(SdkContext sdk) {
        return sdk.getSdkSettings().isMuted();
    }

    public static long secondsToMillisLong(float seconds) {
        // Multiplies as a double before rounding to the nearest long, so 2.5f gives 2500.
        return Math.round(seconds * 1000d);
    }
}
