package com.support.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads an app-open ad from the config's appOpen ids (walking to the next id when a load fails)
 * and shows it when the app comes back to the foreground, never at first start.
 */
open class AppOpenManagerKotlin(
    private val application: Application,
    private val configModel: ConfigModel
) {
    private var appOpenAd: AppOpenAd? = null
    private var appOpenIds: List<String> = emptyList()
    private var isShowingAd = false
    private var wasInBackground = false
    // The started activities; the manager may be created after the first one started.
    private val startedActivities = HashSet<Activity>()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities.add(activity)
                // Back in the foreground: the started count went from 0 to 1 after the app was
                // in the background.
                if (startedActivities.size == 1 && wasInBackground) {
                    wasInBackground = false
                    showAdIfAvailable(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities.remove(activity)
                // A rotation stops and restarts the activity without leaving the app.
                if (startedActivities.isEmpty() && !activity.isChangingConfigurations) {
                    wasInBackground = true
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The app-open config to load from; AppOpenManager supplies the Java app's flag and id. */
    protected open fun getAppOpenConfig(): AppOpen? = configModel.appOpen

    fun fetchAd() {
        val appOpen = getAppOpenConfig()
        if (appOpen == null || appOpen.enabled != true) {
            Log.e("fetchAd: App open ad is disabled")
            return
        }
        appOpenIds = appOpen.appOpenIds ?: emptyList()
        if (appOpenIds.isNotEmpty()) {
            requestAppOpenAd(appOpenIds[0])
        }
    }

    private fun requestAppOpenAd(appOpenAdUnitId: String) {
        AppOpenAd.load(application, appOpenAdUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                Log.e("Admob ads: AppOpen onAdLoaded for index: ${appOpenIds.indexOf(appOpenAdUnitId)}")
                this@AppOpenManagerKotlin.appOpenAd = appOpenAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                val index = appOpenIds.indexOf(appOpenAdUnitId)
                Log.e("Admob ads: ", "onAdFailedToLoad AppOpen (${loadAdError.message}), index: ($index)")
                // Like the banner: try the next id while there is one.
                if (index != -1 && index != appOpenIds.size - 1) {
                    requestAppOpenAd(appOpenIds[index + 1])
                }
            }
        })
    }

    private fun showAdIfAvailable(activity: Activity) {
        val ad = appOpenAd
        if (isShowingAd || ad == null) {
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
            }

            override fun onAdDismissedFullScreenContent() {
                // An app-open ad is shown once; load the next one.
                appOpenAd = null
                isShowingAd = false
                fetchAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                fetchAd()
            }
        })
        ad.show(activity)
    }
}
