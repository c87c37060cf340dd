/*
 * Robolectric tests of the home screen and the promoted-apps screen, with the config supplied
 * through useAppData before each launchApp. HomeTest checks where each home button leads, using
 * the navigation destination or the Intent the shadow application captured. It also covers the
 * more-apps fallbacks and the exit prompt. MoreAppsTest follows the more-apps Intent into
 * MoreAppsActivity and checks its grid. Captured Intents are read from nextStartedActivity, which
 * hands each one out once, so every press is checked before the next.
 */
package com.syrotia.android

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.support.activities.MoreAppsActivity
import com.support.utils.MoreApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.syrotia.android.UserSteps.STORE_PAGE
import com.syrotia.android.UserSteps.exitStatus
import com.syrotia.android.UserSteps.idle

/**
 * This config turns more apps on with two entries. The disabled case is made by replacing every
 * true in it with false.
 */
private const val TWO_APPS = """{"moreApps":{"enabled":true,"apps":[{"appName":"Fruits","packageName":"com.example.fruits"},
    {"appName":"Animals","packageName":"com.example.animals"}]}}"""

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A getter is used so each test reads the application Robolectric created for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun homeButtonsOpenTheirScreens() {
        useAppData(TWO_APPS)
        val activity = launchApp()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        // Each click is followed by idling the main looper so the navigation runs before the
        // destination is read.
        activity.findViewById<View>(R.id.btnPlay).performClick(); idle()
        assertEquals(R.id.levelFragment, nav.currentDestination?.id)
        // Popping back to home makes the next home button reachable.
        nav.popBackStack(); idle()
        activity.findViewById<View>(R.id.btnGallery).performClick(); idle()
        assertEquals(R.id.myDrawingsFragment, nav.currentDestination?.id)
        nav.popBackStack(); idle()
        activity.findViewById<View>(R.id.btnRateUs).performClick(); idle()
        assertEquals(STORE_PAGE, shadowOf(app).nextStartedActivity.dataString)

        // More apps with a non-empty list starts MoreAppsActivity and passes the list as JSON in
        // PROMOTIONAL_APPS. The extra is decoded with Gson and compared with the loaded config
        // through equals.
        activity.findViewById<View>(R.id.btnMoreApps).performClick(); idle()
        val moreApps = shadowOf(app).nextStartedActivity
        assertEquals(MoreAppsActivity::class.java.name, moreApps.component?.className)
        assertEquals(app.configModel.moreApps, Gson().fromJson(moreApps.getStringExtra("PROMOTIONAL_APPS"), MoreApps::class.java))
    }

    @Test
    fun moreAppsOpensDeveloperPageWithoutAppsAndHidesWhenDisabled() {
        // An empty app list sends the button to the developer's store page instead of the grid.
        useAppData("""{"moreApps":{"enabled":true,"apps":[]}}""")
        launchApp().findViewById<View>(R.id.btnMoreApps).performClick(); idle()
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer",
            shadowOf(app).nextStartedActivity.dataString)

        // A second launch in the same test picks up the new config. With enabled false the button
        // is hidden.
        useAppData(TWO_APPS.replace("true", "false"))
        assertEquals(View.GONE, launchApp().findViewById<View>(R.id.btnMoreApps).visibility)
    }

    @Test
    fun backAsksBeforeExit() {
        useAppData("{}")
        val activity = launchApp() as AppCompatActivity
        // Back goes through the dispatcher and shows the exit prompt instead of closing.
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you want to exit the app?", shadowOf(ask).message)
        ask.getButton(BUTTON_NEGATIVE).performClick(); idle()
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed(); idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        // The Yes click only takes effect when the looper runs, so idling happens inside
        // exitStatus. There, the System.exit call is caught and its code 0 returned.
        assertEquals(0, exitStatus { idle() })
        assertTrue(activity.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class MoreAppsTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun gridOfPromotedAppsOpensStorePagesAndCloses() {
        useAppData(TWO_APPS)
        val home = launchApp()
        home.findViewById<View>(R.id.btnMoreApps).performClick(); idle()
        val intent = shadowOf(app).nextStartedActivity
        // Calling showMoreApps directly must build the same component and extra as the home
        // button.
        app.showMoreApps(home)
        val fromApp = shadowOf(app).nextStartedActivity
        assertEquals(intent.component, fromApp.component)
        assertEquals(intent.getStringExtra("PROMOTIONAL_APPS"), fromApp.getStringExtra("PROMOTIONAL_APPS"))

        // The captured Intent launches the real screen, so the grid is built from the passed JSON.
        val screen = Robolectric.buildActivity(MoreAppsActivity::class.java, intent).setup().get(); idle()
        val grid = screen.findViewById<RecyclerView>(com.support.library.R.id.rvMoreApps)
        // Tiles appear in config order across three columns.
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("Fruits", "Animals"), (0 until grid.childCount).map {
            grid.getChildAt(it).findViewById<TextView>(com.support.library.R.id.tvAppName).text.toString()
        })
        grid.getChildAt(1).performClick(); idle()
        // A tile opens that app's store page with a URL-encoded utm_source=more_apps referrer.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.animals&referrer=utm_source%3Dmore_apps",
            shadowOf(app).nextStartedActivity.dataString)
        // The close button finishes the screen.
        screen.findViewById<View>(com.support.library.R.id.moreApps_btnClose).performClick()
        assertTrue(screen.isFinishing)
    }
}
