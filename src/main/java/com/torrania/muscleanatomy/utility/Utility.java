/*
 * Every call opens the same private preferences file by name and reads or writes a single key.
 * Writes use commit, which stores the value before the call returns, so a read right after sees
 * it.
 */
package com.torrania.muscleanatomy.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's flags and the logged-in user in one SharedPreferences file.
 */
public class Utility {
    private static final String PREFERENCES_NAME = "MuscleAnatomyPreferences";

    /**
     * All callers share this one file, so keys such as FlagLogin, UserId and UserName sit side by
     * side and must not clash.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setIntegerSharedPreference(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * Returns 0 for a key that was never set.
     */
    public static int getIngerSharedPreferences(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void setSharedPreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Returns an empty string for a key that was never set.
     */
    public static String getSharedPreferences(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }
}
