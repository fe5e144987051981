package com.applovin.impl.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The privacy choices that the app recorded: each is true, false or unset (null).
 */
public class j {
    private static final a_2 a = new a_2("a");
    private static final a_2 b = new a_2("b");
    private static final a_2 c = new a_2("c");

    public static a_2 a() {
        return a;
    }

    public static a_2 b() {
        return b;
    }

    public static a_2 c() {
        return c;
    }

    /** The recorded choices as text, for the SDK's info dump. */
    public static String a(Context context) {
        return "a: " + a.a(context) + ", b: " + b.a(context) + ", c: " + c.a(context);
    }

    public static class a_2 {
        private final String a;

        a_2(String key) {
            this.a = key;
        }

        /** The choice's name. */
        public String a() {
            return a;
        }

        /** The recorded choice as text ("" when none was recorded). */
        public String b(Context context) {
            Boolean choice = a(context);
            return choice != null ? String.valueOf(choice) : "";
        }

        /** The recorded choice, or null when none was recorded. */
        public Boolean a(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(j.class.getName(), Context.MODE_PRIVATE);
            return preferences.contains(a) ? preferences.getBoolean(a, false) : null;
        }
    }
}
