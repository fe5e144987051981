/*
 * Static helpers: the version string, URL encoding and decoding, one process-wide slot for the
 * network configuration, and lookup of a product by its display name.
 */
package com.ironsource.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/** Helpers of the web SDK. */
public final class SDKUtils {
    // The SDK's version is not in the first commit: a plain default.
    private static final String SDK_VERSION = "";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /** URL-encodes the text as UTF-8; null becomes "". */
    public static String encodeString(String text) {
        try {
            // URLEncoder writes spaces as +, so replacing + gives %20; for example, "a b" becomes
            // "a%20b". A + in the input is already encoded as %2B and stays so.
            return text == null ? "" : URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Starts as an empty object. setNetworkConfiguration replaces the reference, and the getter
     * hands back that same object.
     */
    private static JSONObject networkConfiguration = new JSONObject();

    /** The network configuration that the host hands in (a setting): "controllerUrl", "eventsUrl", "debugMode". */
    public static void setNetworkConfiguration(JSONObject configuration) {
        networkConfiguration = configuration;
    }

    public static JSONObject getNetworkConfiguration() {
        return networkConfiguration;
    }

    /** The reverse of encodeString; throws on text that is not URL-encoded. */
    public static String decodeString(String text) throws UnsupportedEncodingException {
        // URLDecoder also turns + into a space, so encodeString's output decodes back to the
        // original.
        return URLDecoder.decode(text, "UTF-8");
    }

    /** The product of that name (any case), or null. */
    public static com.ironsource.sdk.g.d.ProductType getProductType(String name) {
        for (com.ironsource.sdk.g.d.ProductType productType : com.ironsource.sdk.g.d.ProductType.values()) {
            // Matches on the display name, so "rewardedvideo" gives e; a null name matches
            // nothing, because equalsIgnoreCase returns false for null.
            if (productType.name.equalsIgnoreCase(name)) {
                return productType;
            }
        }
        return null;
    }
}
