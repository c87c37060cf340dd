package com.syrotia.android

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** This view and every view below it. */
private fun View.tree(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The full-screen ad's Close button; null in any other dialog. */
private fun Dialog.closeButton(): Button? =
    window!!.decorView.tree().filterIsInstance<Button>().singleOrNull { it.text.toString() == "Close" }

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Test
    fun bannerFromNextIdAndRectangleInHomeExitDialog() {
        // "" fails with "No fill", so the banner code falls through to "banner-2".
        useAppData("""{"banner":{"enabled":true,"bannerIds":["","banner-2"]},
            "rectangle":{"enabled":true,"onAppExit":true,"rectangleIds":["rect-1"]}}""")
        val activity = launchApp()
        val adLayout = activity.findViewById<LinearLayout>(R.id.adLayout)
        val banner = adLayout.getChildAt(0) as AdView
        assertEquals("banner-2", banner.adUnitId)
        assertEquals(View.VISIBLE, adLayout.visibility)

        // Back on the home screen opens the exit alert; with onAppExit true it carries the
        // rectangle.
        activity.onBackPressed()
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // single() fails if the dialog holds no AdView or more than one.
        assertEquals("rect-1", dialog.window!!.decorView.tree().filterIsInstance<AdView>().single().adUnitId)
        assertEquals(0, adLayout.childCount) // the banner steps aside while the rectangle shows
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // The same AdView returns to the layout once the dialog closes; it is not loaded again.
        assertSame(banner, adLayout.getChildAt(0))
    }

    @Test
    fun noBannerWhenEveryIdFailsAndNoRectangleUnlessAskedFor() {
        // " " is empty once trimmed, so this id fails too and no banner id loads.
        useAppData("""{"banner":{"enabled":true,"bannerIds":[""," "]},
            "rectangle":{"enabled":true,"onAppExit":false,"rectangleIds":["rect-1"]}}""")
        val activity = launchApp()
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.adLayout).childCount)

        activity.onBackPressed()
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.window!!.decorView.tree().filterIsInstance<AdView>().isEmpty())
        // With onAppExit false, the dialog shows only the exit message.
        assertEquals(activity.getString(R.string.exit_dialog_message), shadowOf(dialog).message)
    }

    @Test
    fun interstitialOnLevelLoadIsShownOnceThenReloaded() {
        useAppData("""{"interstitial":{"enabled":true,"onLoadLevel":true,"interstitialIds":["","inter-2"]}}""")
        val activity = launchApp()
        val shown = mutableListOf<Dialog>()
        // Each round is Play (the level loads and the interstitial shows), Close, then Back to
        // home.
        repeat(2) {
            activity.findViewById<View>(R.id.btnPlay).performClick()
            idle()
            val ad = ShadowDialog.getLatestDialog()
            assertTrue(ad.isShowing)
            shown += ad
            ad.closeButton()!!.performClick()
            idle()
            activity.findViewById<View>(R.id.btnBack).performClick()
            idle()
        }
        // StandInAd.show builds a new Dialog on every successful show, so two distinct dialogs
        // mean two shows.
        assertNotSame(shown[0], shown[1])

        // the ad loaded after that expires unshown: its show fails, and the next level brings a fresh one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2))
        activity.findViewById<View>(R.id.btnPlay).performClick()
        idle()
        // The newest dialog is still the second round's: the expired ad's show() put up nothing.
        assertSame(shown[1], ShadowDialog.getLatestDialog())
        activity.findViewById<View>(R.id.btnBack).performClick()
        idle()
        activity.findViewById<View>(R.id.btnPlay).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun appOpenAdShowsWhenTheAppReturnsToTheForeground() {
        useAppData("""{"appOpen":{"enabled":true,"appOpenIds":["","open-2"]}}""")
        val activity = launchApp()
        // Launching the app for the first time brings no app-open ad.
        assertNull(ShadowDialog.getLatestDialog()) // not at first start

        // These lifecycle calls stand in for leaving with Home and coming back; idle() runs the
        // posted load and show.
        fun leaveAndReturn() = with(InstrumentationRegistry.getInstrumentation()) { // Home, then back to the app
            callActivityOnPause(activity)
            callActivityOnStop(activity)
            callActivityOnRestart(activity)
            callActivityOnStart(activity)
            callActivityOnResume(activity)
            idle()
        }
        leaveAndReturn()
        val ad = ShadowDialog.getLatestDialog()
        // "" failed, so this ad was loaded from "open-2".
        assertTrue(ad.isShowing)

        // the next ad expires unshown: that return shows nothing, and the one after gets a fresh ad
        ad.closeButton()!!.performClick()
        // Five hours exceeds AppOpenAd's four-hour lifetime, so the ad loaded after the close has
        // expired by the next return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5))
        leaveAndReturn()
        leaveAndReturn()
        // Only full-screen ads have a Close button; two such dialogs means the first and third
        // returns showed an ad and the second showed none.
        assertEquals(2, ShadowDialog.getShownDialogs().count { it.closeButton() != null })
    }
}
