/*
 * Robolectric tests of app start-up. They cover loading the config with fallback to a cached copy
 * or a built-in default, opening from a notification, the update and privacy-policy prompts, and
 * the rating prompt after returning. UserSteps gathers the steps other test files import: idling
 * the main looper, turning System.exit into a returned status, and pausing then resuming an
 * activity. Tests set the config through useAppData or the firebase.local.dir property before each
 * launchApp. They read results from configModel, the latest dialog, or Intents captured by
 * Robolectric's shadows.
 */
package com.syrotia.android

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.test.platform.app.InstrumentationRegistry
import com.support.activities.WebViewActivity
import com.support.preference.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files
import java.security.Permission
import com.syrotia.android.UserSteps.STORE_PAGE
import com.syrotia.android.UserSteps.idle
import com.syrotia.android.UserSteps.exitStatus
import com.syrotia.android.UserSteps.leaveAndReturn

/** What a user does and gets, shared by the start and home tests (in an object, so the names stay out of the package). */
object UserSteps {
    /**
     * This is the store page that the rate, update and home-screen tests expect to be opened.
     */
    const val STORE_PAGE = "https://play.google.com/store/apps/details?id=com.coloringbook.vegetablesdrawingbook"

    /**
     * Clicks, navigation and dialog callbacks queued on the main looper only take effect once it
     * is idled.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs [block] with System.exit turned into a SecurityException; returns the exit status asked for, or null. */
    fun exitStatus(block: () -> Unit): Int? {
        // status stays null when the block never calls exit.
        var status: Int? = null
        // The previous manager is kept so the finally block can restore it for later tests.
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // An empty check lets every other permission pass, so only exit is intercepted.
            override fun checkPermission(perm: Permission) {}
            // The requested code is recorded, then the exception stops the exit and unwinds out of
            // the block.
            override fun checkExit(code: Int) { status = code; throw SecurityException("exit $code") }
        })
        try { block() } catch (_: SecurityException) { } finally { System.setSecurityManager(before) }
        return status
    }

    /** The user leaves the app and comes back to it. */
    fun leaveAndReturn(activity: Activity) {
        // The same activity instance is paused and resumed without being stopped, and the looper
        // then runs the resume work.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnResume(activity) }
        idle()
    }
}

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * A getter is used so each test reads its own Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun missingDocumentFallsBackToCachedCopyAndFailedFetchToDefault() {
        // The local Firestore folder is pointed at a fresh empty directory, so no config document
        // exists.
        val noDocument = { System.setProperty("firebase.local.dir", Files.createTempDirectory("fb").toString()) }
        // With no document and nothing cached, the name is the built-in default.
        noDocument(); launchApp()
        assertEquals("Vegetables Drawing Book", app.configModel.name)
        // A successful load stores a cached copy. The later launch without a document reads the
        // name from that copy.
        useAppData("""{"name":"Cached"}"""); launchApp()
        noDocument(); launchApp()
        assertEquals("Cached", app.configModel.name)
        // After useAppData(null), the default name returns even though a cached copy was stored
        // earlier.
        useAppData(null); launchApp()
        assertEquals("Vegetables Drawing Book", app.configModel.name)
    }

    @Test
    fun notificationOpenHandsOverAndFinishes() {
        useAppData("{}")
        // MainActivity is built from the launcher Intent plus the given notification extras.
        fun open(vararg extras: Pair<String, Any>): Activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtras(bundleOf(*extras))).setup().get()

        // A notification with a url opens that url and finishes.
        assertTrue(open("notificationId" to 7, "url" to "https://example.com/news").isFinishing)
        assertEquals("https://example.com/news", shadowOf(app).nextStartedActivity.dataString)
        // Without a url, the activity restarts the app with an Intent that no longer carries
        // notificationId. It writes no lastOpened preference.
        assertTrue(open("notificationId" to 8).isFinishing)
        val start = shadowOf(app).nextStartedActivity
        assertFalse(start.hasExtra("notificationId"))
        assertEquals(0L, PreferenceUtils.getLongPreference(app, "lastOpened", 0L))

        // Launching with that Intent reaches home and records lastOpened as a positive time.
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        idle()
        assertEquals(R.id.homeFragment, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertTrue(PreferenceUtils.getLongPreference(app, "lastOpened", 0L) > 0L)
    }

    @Test
    fun updatePromptOpensStoreOnlyForNewerVersion() {
        // versionCode 6 shows no prompt while 7 does, so the boundary lies between them.
        useAppData("""{"appVersion":{"versionCode":6}}"""); launchApp()
        assertNull(ShadowDialog.getLatestDialog())

        useAppData("""{"appVersion":{"versionCode":7}}"""); launchApp()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(BUTTON_POSITIVE).performClick(); idle()
        assertEquals(STORE_PAGE, shadowOf(app).nextStartedActivity.dataString)
        // A relaunch shows the prompt again, and Back dismisses it when the update is not forced.
        launchApp()
        (ShadowDialog.getLatestDialog() as AlertDialog).onBackPressed()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun forcedUpdateCantBeDismissedAndShowsAgainOnResume() {
        useAppData("""{"appVersion":{"versionCode":7,"shouldForceUpdate":true}}""")
        val activity = launchApp()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Back is ignored and the No button is hidden, so Yes is the only way out.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).visibility)
        dialog.getButton(BUTTON_POSITIVE).performClick(); idle()
        assertFalse(dialog.isShowing)

        // Resuming builds and shows a new prompt.
        leaveAndReturn(activity)
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun privacyPolicyLinkAgreeAndExit() {
        // Each call sets a policy version v whose URL ends in p followed by v.
        val policy = { v: Int -> useAppData("""{"privacyPolicy":{"policyVersion":$v,"policyUrl":"https://ex.com/p$v"}}""") }
        policy(1)
        val activity = launchApp()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val messageView = dialog.findViewById<TextView>(android.R.id.message)
        val message = messageView.text as Spanned
        // The message has exactly one clickable span, and it covers the words Privacy Policy.
        val link = message.getSpans(0, message.length, ClickableSpan::class.java).single()
        assertEquals("Privacy Policy", message.substring(message.getSpanStart(link), message.getSpanEnd(link)))
        link.onClick(messageView)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        // The captured Intent is launched so the WebView's loaded URL can be checked.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, web).setup().get()
        assertEquals("https://ex.com/p1", shadowOf(page.findViewById<WebView>(com.support.library.R.id.webView)).lastLoadedUrl)

        dialog.getButton(BUTTON_POSITIVE).performClick(); idle()
        // After agreeing, a relaunch with the same version shows no new dialog, so the latest is
        // still the agreed one.
        launchApp()
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())

        // A higher policy version asks again with a new dialog.
        policy(2)
        val second = launchApp()
        val updated = ShadowAlertDialog.getLatestAlertDialog()
        assertNotSame(dialog, updated)
        // Declining the updated policy exits with status 0 and finishes the activity.
        updated.getButton(BUTTON_NEGATIVE).performClick()
        assertEquals(0, exitStatus { idle() })
        assertTrue(second.isFinishing)
    }

    @Test
    fun rateDialogOnThirdReturnOpensStore() {
        useAppData("{}")
        val activity = launchApp()
        // No dialog appears at launch or after the first two returns. The rating prompt appears
        // after the third.
        repeat(3) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
            leaveAndReturn(activity)
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick(); idle()
        assertEquals(STORE_PAGE, shadowOf(app).nextStartedActivity.dataString)
    }
}
