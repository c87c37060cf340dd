package com.support.preference

import android.content.Context
import android.content.SharedPreferences

/** String values in the app's default shared preferences (the file PreferenceUtils uses). */
class SharedPrefsHelper(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun putValue(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /** Null when the key was never stored. */
    fun getString(key: String): String? = prefs.getString(key, null)
}
