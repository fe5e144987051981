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
}
