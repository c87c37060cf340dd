/*
 * Runs the RemoteConfigManager example against a remote_config.json written into a temp folder,
 * which is named to the config code through the system property firebase.local.dir, then checks
 * which listener callbacks fired and which flags SampleApp now holds. check() writes the file,
 * sets the property, and registers a listener that records each callback in order (promotional
 * apps go to the app instead). It then starts the check and idles the main looper so queued
 * callbacks run before the list is returned. The @After hook clears the property after each test.
 */
package com.support

import android.os.Looper
import com.support.config.RemoteConfigManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApp::class)
class RemoteConfigManagerTest {
    private val app = RuntimeEnvironment.getApplication() as SampleApp
    /**
     * There is one folder per test instance; every check() call overwrites the same
     * remote_config.json in it.
     */
    private val dir = Files.createTempDirectory("firebase").toFile()

    /** The README example with the given remote_config.json; what the listener was told. */
    private fun check(remoteConfig: String): List<String> {
        File(dir, "remote_config.json").writeText(remoteConfig)
        System.setProperty("firebase.local.dir", dir.path)
        val context = app

        // README: Library examples, RemoteConfigManager
        val seen = mutableListOf<String>()
        RemoteConfigManager.with(context).onUpdateNeeded(object : RemoteConfigManager.OnRefreshListener {
            override fun onUpdateNeeded(isForceUpdateRequired: Boolean) { seen += "update, forced: $isForceUpdateRequired" }
            // Promotional apps never reach seen; the test reads them back through app.promotedApp.
            override fun onPromotionalAppsFound(promotionalApps: String) { app.setPromotionalApps(promotionalApps) }
            override fun onPrivacyPolicyFound(privacyPolicy: String) { seen += "policy: $privacyPolicy" }
            override fun onMoreAppsEnabled(moreAppsEnabled: Boolean) { seen += "more apps: $moreAppsEnabled" }
            override fun onRefreshComplete() { seen += "done" }
        }).check()

        // Runs whatever the check posted to the main looper, so seen is complete when returned.
        shadowOf(Looper.getMainLooper()).idle()
        return seen
    }

    @After
    fun offline() {
        // System properties are process-wide, so clearing this keeps later tests from reading this
        // folder.
        System.clearProperty("firebase.local.dir")
    }

    @Test
    fun checkStoresTheFlagsAndTellsTheListener() {
        // the installed version (6) is current: no update; the rest from the XML defaults
        assertEquals(listOf("""policy: {"policyVersion":0,"policyUrl":""}""", "more apps: false", "done"),
            check("""{"app_version_code":6}"""))
        // With only the version code given, these three flags stay true.
        assertEquals(listOf(true, true, true), listOf(app.isBannerEnabled, app.isInterstitialOnLoadLevel, app.isRectangleAdOnDrawingExit))

        val seen = check("""{"app_version_code":7,"force_update_required":true,"banner_ad_enabled":false,
            "rectangle_ad_location":2,"interstitial_location":3,"is_more_apps_enabled":true,"is_app_open_ad_enabled":true,
            "privacy_policy":{"policyVersion":2,"policyUrl":"https://example.com/policy"},
            "promotional_apps":{"enabled":true,"apps":[{"appName":"Paint","packageName":"com.example.paint"}]}}""")
        // Version 7 is above the installed 6, so the update call comes first, carrying
        // force_update_required.
        assertEquals(listOf("update, forced: true", """policy: {"policyVersion":2,"policyUrl":"https://example.com/policy"}""",
            "more apps: true", "done"), seen)
        // rectangle_ad_location 2 turns on the home-exit rectangle only, and interstitial_location
        // 3 turns on the resume-level interstitial only.
        assertEquals(listOf(false, true, false, false, true, true, true), listOf(app.isBannerEnabled,
            app.isRectangleAdOnHomeExit, app.isRectangleAdOnDrawingExit, app.isInterstitialOnLoadLevel,
            app.isInterstitialOnResumeLevel, app.isMoreAppEnabled, app.isAppOpenAdEnabled))
        // Name, then package, of the first promoted app.
        assertArrayEquals(arrayOf("Paint", "com.example.paint"), app.promotedApp)
    }
}
