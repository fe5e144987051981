/*
 * String list helpers: explode splits text on a literal separator into trimmed, non-empty values,
 * and implode joins the first items of a list with commas.
 */
package com.applovin.impl.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {
    /** The first count items, joined by commas. */
    public static String implode(List<String> items, int count) {
        StringBuilder joined = new StringBuilder();
        // Example: items a, b, c with count 2 give a,b. A count above the size joins every item,
        // and zero or a negative count gives an empty string.
        for (int i = 0; i < Math.min(count, items.size()); i++) {
            if (i > 0) joined.append(',');
            joined.append(items.get(i));
        }
        return joined.toString();
    }

    /** The items trimmed, without the empty ones. */
    public static List<String> removeTrimmedEmptyStrings(List<String> items) {
        List<String> kept = new ArrayList<>(items.size());
        for (String item : items) {
            // Null items are dropped along with blank ones, and kept items are stored trimmed.
            if (item != null && !item.trim().isEmpty()) kept.add(item.trim());
        }
        return kept;
    }

    // ---- VAST ----
    /** The comma-separated values of the text, trimmed, without empty ones. */
    public static List<String> explode(String text) {
        return explode(text, ",");
    }

    /** The values of the text between the separators, trimmed, without empty ones. */
    public static List<String> explode(String text, String separator) {
        if (text == null) return new ArrayList<>();
        // Pattern.quote makes the separator literal, so a dot splits on dots and not on every
        // character.
        return removeTrimmedEmptyStrings(java.util.Arrays.asList(text.split(java.util.regex.Pattern.quote(separator))));
    }
}
