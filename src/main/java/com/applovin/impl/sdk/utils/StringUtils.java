/*
 * Text helpers. They check validity treating null and empty alike, encode for URLs, parse integers
 * leniently, and build styled text whose colour, size and style spans cover the whole string.
 */
package com.applovin.impl.sdk.utils;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.applovin.impl.sdk.SdkContext;

public class StringUtils {
    public static boolean isValidString(String value) {
        // TextUtils.isEmpty is true for both null and "", so whitespace-only text such as " "
        // still counts as valid.
        return !TextUtils.isEmpty(value);
    }

    /** The value encoded for a URL ("" for none). */
    public static String encodeUriString(String value, SdkContext sdk) {
        // Uri.encode escapes everything but letters, digits and a few unreserved marks, so "a b"
        // becomes "a%20b".
        return isValidString(value) ? Uri.encode(value) : "";
    }

    // ---- VAST ----
    /** The whole number that the text holds, or 0. */
    public static int parseInt(String value) {
        try {
            // Whitespace is trimmed first, so " 42 " gives 42. Null throws NullPointerException,
            // which is caught like a malformed number, so both give 0.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Whether the text is one or more digits. */
    public static boolean isNumeric(String value) {
        // A sign or a decimal point fails the check, so "-5" and "1.5" are not numeric.
        return isValidString(value) && TextUtils.isDigitsOnly(value);
    }

    /** The text in a colour, a size (sp) and a style (Typeface.BOLD and the like). */
    public static SpannedString createSpannedString(String text, int color, int sizeSp, int style) {
        SpannableString spannable = new SpannableString(text != null ? text : "");
        int end = spannable.length();
        // The exclusive spans over 0 to length cover the whole text. Null text becomes "", giving
        // spans of zero length.
        spannable.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // true tells the span that the size is in density-independent units rather than pixels.
        spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(style), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Copying into a SpannedString gives the caller text whose spans cannot be changed.
        return new SpannedString(spannable);
    }

    /** A value in a list row's detail line. */
    public static SpannedString createListItemDetailSpannedString(String text, int color) {
        return createSpannedString(text, color, 16, android.graphics.Typeface.NORMAL);
    }

    /** A label in a list row's detail line, smaller than its value. */
    public static SpannedString createListItemDetailSubSpannedString(String text, int color) {
        return createSpannedString(text, color, 12, android.graphics.Typeface.NORMAL);
    }
}
