/*
 * Keeps per-placement caps and show counts in a private SharedPreferences file. Keys are built
 * from the ad unit's string form, the placement and a suffix, for example "X.Home.max" and
 * "X.Home.shows".
 */
package com.ironsource.mediationsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironsource.mediationsdk.IronSource;

/**
 * Placement capping: how often an ad unit may show in a placement, and how often it has shown.
 * Kept in the app's preferences; a placement without a cap is never capped.
 */
public final class CappingManager {
    private static final String PREFERENCES = "com.ironsource.mediationsdk.capping";

    private CappingManager() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Sets the placement's cap (the mediation settings give it). */
    public static void setMaxShows(Context context, String placement, IronSource.AD_UNIT adUnit, int maxShows) {
        preferences(context).edit().putInt(adUnit + "." + placement + ".max", maxShows).apply();
    }

    /** Whether the placement has shown as often as its cap allows. */
    public static boolean isCapped(Context context, String placement, IronSource.AD_UNIT adUnit) {
        SharedPreferences preferences = preferences(context);
        int maxShows = preferences.getInt(adUnit + "." + placement + ".max", -1);
        // With no stored cap the read gives -1, which is never capped. A cap of 0 is capped at
        // once; with a cap of 3, the third counted show makes the placement capped.
        return maxShows >= 0 && preferences.getInt(adUnit + "." + placement + ".shows", 0) >= maxShows;
    }

    /** Counts a show in the placement. */
    public static void countShow(Context context, String placement, IronSource.AD_UNIT adUnit) {
        SharedPreferences preferences = preferences(context);
        String key = adUnit + "." + placement + ".shows";
        // apply() writes to disk in the background but updates the in-memory preferences at once.
        // Nothing in this class lowers or resets a count.
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }
}
