package com.ironsource.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
            return text == null ? "" : URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
