/*
 * Base activity that keeps the screen in sticky immersive mode and can show an app update prompt.
 * The prompt appears when the configured latest version code is above the installed one.
 * checkForAppUpdate reads the config from myApp, then stores the force flag and the dialog in
 * fields. onResume reads those fields to show a forced prompt again, and onDestroy dismisses the
 * dialog.
 */
package com.support.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.support.BaseApplicationKotlin
import com.support.library.R
import com.support.utils.Log
import com.support.utils.Utils

abstract class BaseActivityKotlin : AppCompatActivity()
{
    /**
     * Assigned in onCreate only when the application is a BaseApplicationKotlin, so
     * checkForAppUpdate requires that kind of application or it throws.
     */
    protected lateinit var myApp: BaseApplicationKotlin
    private var updateDialog: AlertDialog? = null
    /**
     * Once true, it is never reset, so a forced prompt keeps coming back for as long as this
     * activity lives.
     */
    private var shouldForceUpdate = false

    override fun onCreate(savedInstanceState: Bundle?)
    {
        hideNavigation()

        // create the activity
        super.onCreate(savedInstanceState)

        // A library app subclasses the Java BaseApplication instead; MoreAppsActivity serves both.
        (application as? BaseApplicationKotlin)?.let { myApp = it }
    }

    // region Check for App Update

    protected fun checkForAppUpdate()
    {
        Log.d("checkForAppUpdate() called")

        val currentVersion = Utils.getVersionCode(this)
        // A missing appVersion gives 0, which makes the range below empty, so no dialog is shown.
        val latestVersion = myApp.configModel.appVersion?.versionCode ?: 0
        Log.d("checkForAppUpdate() called: currentVersion=$currentVersion, latestVersion=$latestVersion")

        val forceUpdate: Boolean = myApp.configModel.appVersion?.shouldForceUpdate ?: false

        // Shows the prompt only when the installed version is known (at least 1) and strictly
        // lower. For example, installed 5 and latest 7 shows it; installed 7 and latest 7 does
        // not.
        if (currentVersion in 1..<latestVersion)
        showAppUpdateDialog(forceUpdate)
    }

    private fun showAppUpdateDialog(shouldForceUpdate: Boolean)
    {
        Log.d("showAppUpdateDialog() called with: shouldForceUpdate = $shouldForceUpdate")
        this.shouldForceUpdate = shouldForceUpdate

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.app_update_title)
        builder.setMessage(R.string.app_update_message)
        builder.setPositiveButton(R.string.app_update_positive) { _, _ ->
            myApp.rateApp(this)
        }
        // A forced prompt cannot be dismissed with back or an outside tap and has no negative
        // button, so the positive button is the only way out.
        builder.setCancelable(!shouldForceUpdate)
        if (!shouldForceUpdate)
            builder.setNegativeButton(R.string.app_update_negative, null)

        // Kept so that onResume can check isShowing and onDestroy can dismiss it.
        updateDialog = builder.create()
        updateDialog?.show()
    }

    override fun onResume()
    {
        super.onResume()

        // a forced update dialog is shown again whenever it is not visible
        if (shouldForceUpdate)
        {
            // Tapping the positive button closes the dialog and opens the store, so on return the
            // dialog is not showing and is built again.
            if (updateDialog == null || !updateDialog!!.isShowing)
                showAppUpdateDialog(shouldForceUpdate)
        }

        hideNavigation()
    }

    override fun onDestroy()
    {
        // Dismissed before destruction so the dialog window is not left attached to a destroyed
        // activity.
        updateDialog?.dismiss()
        super.onDestroy()
    }

    // endregion

    // region Hide Navigation Bar

    private fun hideNavigation()
    {
        // Hides both the status bar and the navigation bar and lays out content behind them. With
        // sticky immersive mode, a swipe shows the bars only for a while.
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.systemUiVisibility = flags

        // re-apply the flags when the system bars become visible again
        val decorView: View = window.decorView
        // Each call sets the listener again, which replaces the earlier one on the same decor
        // view.
        decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
            {
                decorView.systemUiVisibility = flags
            }
        }
    }

    // endregion
}
