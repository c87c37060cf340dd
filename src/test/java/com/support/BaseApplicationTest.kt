package com.support

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.support.activities.MoreAppsActivity
import com.support.library.R
import com.support.utils.MoreApps
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

private fun View.tree(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApp::class)
class BaseApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as SampleApp
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun readmeExampleShowsAdsAndPromotedApps() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.puzzle" })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adLayout = LinearLayout(activity).also { activity.setContentView(it) }

        // README: Library examples, BaseApplication
        val app = activity.application as BaseApplication
        app.setPromotionalApps("""{"enabled":true,"apps":[{"appName":"Puzzle","packageName":"com.example.puzzle"},
            {"appName":"Paint","packageName":"com.example.paint"}]}""")
        app.loadPromotion(activity)
        app.setAdToLayout(adLayout, activity)
        idle() // the ads load
        assertEquals("banner-2", (adLayout.getChildAt(0) as AdView).adUnitId)

        app.showMessageDialogWithAd("Exit", "Leave the app?", "Yes", "No", app.isRectangleAdOnHomeExit, null)
        val exit = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("rectangle", exit.window!!.decorView.tree().filterIsInstance<AdView>().single().adUnitId)
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(app.loadInterstitial(activity))
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.tree().any { it is Button && it.text.toString() == "Close" })
        // closed, the next ad loads and expires unshown: its show fails, and a fresh ad takes its place
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2))
        assertTrue(app.loadInterstitial(activity))
        idle()
        assertTrue(app.loadInterstitial(activity))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        assertArrayEquals(arrayOf("Paint", "com.example.paint"), app.promotedApp)
        app.showMoreApps(activity)
        val moreApps = shadowOf(activity).nextStartedActivity
        assertEquals(MoreAppsActivity::class.java.name, moreApps.component!!.className)
        val listed = Gson().fromJson(moreApps.getStringExtra("PROMOTIONAL_APPS"), MoreApps::class.java).apps!!
        assertEquals(listOf("com.example.paint"), listed.map { it.packageName })
        val list = Robolectric.buildActivity(MoreAppsActivity::class.java, moreApps).setup().get()
        assertEquals(1, list.findViewById<RecyclerView>(R.id.rvMoreApps).adapter!!.itemCount)

        app.rateApp(activity)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun remoteConfigLocationsDecideWhereAdsShow() {
        // interstitial location -> enabled, on load level, on resume level, on level item click
        val interstitial = listOf(
            0L to listOf(false, false, false, false), 1L to listOf(true, true, true, false),
            2L to listOf(true, true, false, false), 3L to listOf(true, false, true, false),
            4L to listOf(true, false, false, true))
        for ((location, expected) in interstitial) {
            app.setFlagForRemoteConfig(true, 0, location, "{}", false, false, "")
            assertEquals("interstitial $location", expected, listOf(app.isInterstitialEnabled,
                app.isInterstitialOnLoadLevel, app.isInterstitialOnResumeLevel, app.isInterstitialOnSelectLevelItem))
        }
        // rectangle location -> enabled, on home exit, on drawing exit
        val rectangle = listOf(0L to listOf(false, false, false), 1L to listOf(true, true, true),
            2L to listOf(true, true, false), 3L to listOf(true, false, true))
        for ((location, expected) in rectangle) {
            app.setFlagForRemoteConfig(false, location, 0, "{}", true, true, "")
            assertEquals("rectangle $location", expected,
                listOf(app.isRectangleAdEnabled, app.isRectangleAdOnHomeExit, app.isRectangleAdOnDrawingExit))
            assertEquals(listOf(false, true, true), listOf(app.isBannerEnabled, app.isMoreAppEnabled, app.isAppOpenAdEnabled))
        }
    }

    @Test
    fun moreAppsWithoutPromotedAppsOpensTheDeveloperPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        app.showMoreApps(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", intent.dataString)
    }
}
