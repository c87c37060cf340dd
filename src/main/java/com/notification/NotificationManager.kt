package com.notification

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.support.preference.PreferenceUtils

/**
 * Acts on a tapped notification's data. Holds the application context, so it starts activities in
 * a new task.
 */
class NotificationManager private constructor(private val context: Context) {

    /**
     * Opens the notification's "url", else the store page of its "packageName", else (when
     * startApp is true) the app's own launch screen, which carries no "notificationId" extra.
     */
    fun handleExtras(extras: Map<String, String>, startApp: Boolean) {
        val url = extras["url"]
        val packageName = extras["packageName"]
        val intent = when {
            !url.isNullOrBlank() -> Intent(Intent.ACTION_VIEW, Uri.parse(url))
            !packageName.isNullOrBlank() -> Intent(
                Intent.ACTION_VIEW,
                Uri.parse(context.getString(com.support.library.R.string.rate_app_play) + packageName)
            )
            startApp -> context.packageManager.getLaunchIntentForPackage(context.packageName)
            else -> null
        } ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun setLastOpened(time: Long) {
        PreferenceUtils.setLongPreference(context, "lastOpened", time)
    }

    companion object {
        // It keeps no state of its own, so each caller gets one on the application context.
        fun getInstance(context: Context): NotificationManager = NotificationManager(context.applicationContext)
    }
}
