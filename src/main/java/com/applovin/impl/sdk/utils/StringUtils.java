package com.applovin.impl.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.sdk.m;

public class StringUtils {
    public static boolean isValidString(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** The value encoded for a URL ("" for none). */
    public static String encodeUriString(String value, m sdk) {
        return isValidString(value) ? Uri.encode(value) : "";
    }

    // ---- VAST ----
    /** The whole number that the text holds, or 0. */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Whether the text is one or more digits. */
    public static boolean isNumeric(String value) {
        return isValidString(value) && TextUtils.isDigitsOnly(value);
    }
}
