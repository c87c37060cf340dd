package com.support.apprater

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

/**
 * Counts launches in the "apprater" preferences and, once both thresholds are met, asks the user
 * to rate the app. Rate Now and No, Thanks end the prompts for good; Later starts the count again.
 */
object AppRater {
    private const val PREFS_NAME = "apprater"
    private const val KEY_LAUNCH_COUNT = "launch_count"
    private const val KEY_FIRST_LAUNCH = "first_launch"
    private const val KEY_DONT_SHOW_AGAIN = "dont_show_again"
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    class DefaultBuilder(private val context: Context, private val packageName: String) {
        private var showDefault = false
        private var daysToWait = 0
        private var timesToLaunch = 0

        // Without this call the rater only counts and never shows a dialog.
        fun showDefault() = apply { showDefault = true }

        fun daysToWait(days: Int) = apply { daysToWait = days }

        fun timesToLaunch(times: Int) = apply { timesToLaunch = times }

        fun appLaunched() {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) return

            val launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1
            // The first launch time is stored once and kept afterwards.
            val firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0L).takeIf { it > 0L } ?: System.currentTimeMillis()
            prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply()

            val daysSinceFirstLaunch = (System.currentTimeMillis() - firstLaunch) / DAY_MILLIS
            if (showDefault && launchCount >= timesToLaunch && daysSinceFirstLaunch >= daysToWait) {
                showRateDialog(prefs)
            }
        }

        private fun showRateDialog(prefs: SharedPreferences) {
            val appLabel = context.applicationInfo.loadLabel(context.packageManager)
            AlertDialog.Builder(context)
                .setTitle("Rate $appLabel")
                .setMessage("If you enjoy using $appLabel, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate Now") { _, _ ->
                    prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply()
                    val storeUrl = context.getString(com.support.library.R.string.rate_app_play) + packageName
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
                }
                .setNeutralButton("Later") { _, _ ->
                    prefs.edit().putInt(KEY_LAUNCH_COUNT, 0).apply()
                }
                .setNegativeButton("No, Thanks") { _, _ ->
                    prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply()
                }
                .show()
        }
    }
}
