/*
 * Reads three privacy choices, a, b and c, from one private shared-preferences file. Each Choice
 * looks up its key on every call, so a newly stored value shows up at once. describe joins all
 * three into a single line of text.
 */
package com.applovin.impl.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The privacy choices that the app recorded: each is true, false or unset (null).
 */
public class PrivacyChoices {
    private static final Choice a = new Choice("a");
    private static final Choice b = new Choice("b");
    private static final Choice c = new Choice("c");

    public static Choice a() {
        return a;
    }

    public static Choice b() {
        return b;
    }

    public static Choice c() {
        return c;
    }

    /** The recorded choices as text, for the SDK's info dump. */
    public static String describe(Context context) {
        // An unset choice prints here as null, whereas getValueText gives an empty string.
        return "a: " + a.getValue(context) + ", b: " + b.getValue(context) + ", c: " + c.getValue(context);
    }

    public static class Choice {
        private final String key;

        Choice(String key) {
            this.key = key;
        }

        /** The choice's name. */
        public String getName() {
            return key;
        }

        /** The recorded choice as text ("" when none was recorded). */
        public String getValueText(Context context) {
            Boolean choice = getValue(context);
            return choice != null ? String.valueOf(choice) : "";
        }

        /** The recorded choice, or null when none was recorded. */
        public Boolean getValue(Context context) {
            SharedPreferences preferences = context.getSharedPreferences("com.applovin.impl.sdk.j", Context.MODE_PRIVATE);
            // contains is checked first so that an absent key gives null instead of getBoolean's
            // fallback false, keeping "unset" apart from "false".
            return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
        }
    }
}
