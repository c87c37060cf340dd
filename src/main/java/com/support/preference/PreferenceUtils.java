/*
 * Each static call reopens the preferences file named after the package plus "_preferences" and
 * reads or writes one typed key. Setters use apply(), which updates the in-memory values at once
 * and writes to disk in the background.
 */
package com.support.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's default shared preferences (the same file SharedPrefsHelper uses).
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setLongPreference(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is absent. A key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static long getLongPreference(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static void setStringPreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /** Null when the key was never stored. */
    public static String getStringPreference(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }
}
