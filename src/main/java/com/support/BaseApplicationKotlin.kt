/*
 * Runs the app's ad and promotion layer as an Application subclass: it turns on crash and
 * analytics collection, and once loadPromotion supplies a ConfigModel it initializes MobileAds,
 * then requests an app-open ad, a banner, a medium rectangle and an interstitial. Each ad type
 * walks its configured id list in order, moving to the next id only when a load fails. The banner
 * is attached to whatever layout was last given to setAdToLayout. The rectangle appears only
 * inside dialogs from showMessageDialogWithAd, which detaches the banner while the dialog is up
 * and puts it back when a button is pressed. The remaining methods open URLs built from string
 * resources, or start MoreAppsActivity with the promotion list as JSON.
 */
package com.support

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDex
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.support.activities.MoreAppsActivity
import com.support.commons.AppLog
import com.support.extensions.formatJson
import com.support.library.R
import com.support.utils.AdLoadedListener
import com.support.utils.AppOpenManagerKotlin
import com.support.utils.ConfigModel
import com.support.utils.DialogClickListener
import com.support.utils.Log
import com.support.utils.MoreApps
import com.support.utils.Utils

abstract class BaseApplicationKotlin : Application() {
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private var appOpenManager: AppOpenManagerKotlin? = null
    /**
     * Replaced on every loadPromotion call, and every request and show method reads its enabled
     * flags and id lists, so anything called before loadPromotion sees this default model.
     */
    var configModel: ConfigModel = ConfigModel()
    /**
     * Assigned in loadPromotion before any banner request; if requestForBannerAd ran earlier, the
     * access would throw and be swallowed by its catch.
     */
    private lateinit var adSize: AdSize
    private var admobBannerAdView: AdView? = null
    private var admobRectangleAdView: AdView? = null
    /**
     * Non-null means one loaded interstitial is ready to show; it is cleared on dismissal, failed
     * show and failed load.
     */
    internal var admobInterstitial: InterstitialAd? = null
    private var adLoadListener: AdLoadedListener? = null
    /**
     * Last layout passed to setAdToLayout; a banner that loads later, and the dialog buttons,
     * attach the banner here again.
     */
    private var adLayout: LinearLayout? = null
    /**
     * True only between a rectangle onAdLoaded and the next rectangle request;
     * showMessageDialogWithAd embeds the rectangle only when this is set.
     */
    private var isRectangleAdLoaded = false
    /**
     * Set while a dialog holds the rectangle, so setAdToLayout keeps the banner out of the page
     * until a dialog button clears it.
     */
    private var isRectangleAdShowing = false

    /**
     * Ordered fallback chains: after a failed load the next id is found with indexOf, so with [a,
     * b, c] a failure on b (index 1) requests c, and a failure on c (index 2, equal to size - 1)
     * ends the chain.
     */
    private var bannerAdIdList: List<String> = emptyList()
    internal var interstitialAdIdList: List<String> = emptyList()
    private var rectangleAdIdList: List<String> = emptyList()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed right after super so classes in secondary dex files can be loaded before any
        // other startup code runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Crash reporting is switched on at process start, before any ad code runs.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    fun loadPromotion(activity: AppCompatActivity, configModel: ConfigModel) {
        this.configModel = configModel
        adSize = Utils.getAdaptiveAdSize(activity)
        // All four ad requests run inside the initialization callback, so nothing is loaded before
        // the SDK reports its status; adSize has already been computed from the activity above.
        MobileAds.initialize(this) { initializationStatus: InitializationStatus ->
            Log.e("onCreate() initialize status: $initializationStatus")
            appOpenManager = AppOpenManagerKotlin(this, configModel)
            appOpenManager?.fetchAd()
            requestBannerAd()
            requestRectangleAd()
            requestInterstitialAd()
        }
        // Built with no options set, so default request settings apply.
        val requestConfiguration = RequestConfiguration.Builder().build()
        MobileAds.setRequestConfiguration(requestConfiguration)
    }

    private fun requestBannerAd() {
        Log.e("requestBannerAd: bannerAd ${configModel.banner?.enabled}")
        // An empty or missing id list leaves the banner unrequested; the enabled flag itself is
        // checked in requestForBannerAd.
        bannerAdIdList = configModel.banner?.bannerIds ?: emptyList()
        if (bannerAdIdList.isNotEmpty()) {
            requestForBannerAd(bannerAdIdList.first())
        }
    }

    private fun requestForBannerAd(bannerAdUnitId: String) {
        try {
            val bannerAd = configModel.banner
            if (bannerAd?.enabled == true) {
                // Each attempt builds a new AdView and overwrites the previous reference.
                admobBannerAdView = AdView(this)
                admobBannerAdView?.setAdSize(adSize)
                admobBannerAdView?.adUnitId = bannerAdUnitId
                val adRequest = AdRequest.Builder().build()
                admobBannerAdView?.loadAd(adRequest)
                admobBannerAdView?.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        val index = bannerAdIdList.indexOf(bannerAdUnitId)
                        Log.e("Admob ads: Banner onAdLoaded for index: $index")
                        // Listeners are told only about banner loads, always with true; failures
                        // do not notify them.
                        adLoadListener?.onAdLoaded(true)
                        // A banner that loads after setAdToLayout was called is placed into that
                        // saved layout without further calls.
                        adLayout?.let { setAdToLayout(it) }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // The failed view is destroyed and dropped, so setAdToLayout finds no
                        // banner unless a later id loads.
                        admobBannerAdView?.destroy()
                        admobBannerAdView = null
                        val index = bannerAdIdList.indexOf(bannerAdUnitId)
                        Log.d("onAdFailedToLoad() called with: loadAdError = [$loadAdError]")
                        val logString = String.format(
                            "onAdFailedToLoad Banner message: (%s), index: (%d)",
                            loadAdError.message, index
                        )
                        AppLog.e("Admob ads: ", logString)
                        // indexOf is -1 only if the id is no longer in the list, e.g. after
                        // loadPromotion replaced it, and then the chain stops.
                        if (index != -1 && index != bannerAdIdList.size - 1) {
                            val nextAdId = bannerAdIdList[index + 1]
                            Log.e("Admob ads: Requesting Banner again for index: ${index + 1}")
                            requestForBannerAd(nextAdId)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestRectangleAd() {
        Log.e("requestRectangleAd: rectangleAd ${configModel.rectangle?.enabled}")
        rectangleAdIdList = configModel.rectangle?.rectangleIds ?: emptyList()
        if (rectangleAdIdList.isNotEmpty()) {
            requestForRectangleAd(rectangleAdIdList.first())
        }
    }

    private fun requestForRectangleAd(rectangleAdUnitId: String) {
        try {
            val rectangleAd = configModel.rectangle
            if (rectangleAd?.enabled == true) {
                // Fixed medium-rectangle size, unlike the banner, which uses the adaptive size
                // from loadPromotion.
                admobRectangleAdView = AdView(this).apply {
                    setAdSize(AdSize.MEDIUM_RECTANGLE)
                }
                // Reset before each attempt, so a dialog shown while a load is pending falls back
                // to the plain title and message.
                isRectangleAdLoaded = false
                admobRectangleAdView?.adUnitId = rectangleAdUnitId
                val adRequest = AdRequest.Builder().build()
                admobRectangleAdView?.loadAd(adRequest)
                admobRectangleAdView?.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Log.e("Admob ads: Rectangle onAdLoaded")
                        // The view is only marked ready here; it is placed into a dialog later by
                        // showMessageDialogWithAd.
                        isRectangleAdLoaded = true
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        admobRectangleAdView?.destroy()
                        admobRectangleAdView = null
                        // Same fallback as the banner: the next id is requested unless this id was
                        // the last one or is missing from the list.
                        val index = rectangleAdIdList.indexOf(rectangleAdUnitId)
                        Log.d("onAdFailedToLoad() called with: loadAdError = [$loadAdError]")
                        val logString = String.format(
                            "onAdFailedToLoad Rectangle message: (%s), index: (%d)",
                            loadAdError.message, index
                        )
                        AppLog.e("Admob ads: ", logString)
                        if (index != -1 && index != rectangleAdIdList.size - 1) {
                            val nextAdId = rectangleAdIdList[index + 1]
                            Log.e("Admob ads: Requesting Rectangle again for index: ${index + 1}")
                            requestForRectangleAd(nextAdId)
                        }
                    }
                }
            } else {
                Log.e("requestForAdmobRectangle: Rectangle Ad is disabled")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestInterstitialAd() {
        interstitialAdIdList = configModel.interstitial?.interstitialIds ?: emptyList()
        if (interstitialAdIdList.isNotEmpty()) {
            requestForAdmobInterstitialAd(interstitialAdIdList[0])
        }
    }

    internal fun requestForAdmobInterstitialAd(interstitialAdUnitId: String) {
        try {
            // Disabled or missing interstitial config means no load starts, so admobInterstitial
            // stays as it was.
            if (configModel.interstitial?.enabled == true) {
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(this, interstitialAdUnitId, adRequest, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // An interstitial can be shown once. After dismissal, or a failed show, it is
                        // cleared and the chain restarts from the first id.
                        admobInterstitial = interstitialAd
                        val index = interstitialAdIdList.indexOf(interstitialAdUnitId)
                        Log.e("Admob ads: Interstitial onAdLoaded for index: $index")
                        admobInterstitial?.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                Log.d("onAdDismissedFullScreenContent() called")
                                admobInterstitial = null
                                // Restarting from index 0 means a dismissed ad is replaced by the
                                // first id again, not the one that last loaded.
                                requestForAdmobInterstitialAd(interstitialAdIdList[0])
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                Log.d("onAdFailedToShowFullScreenContent() called with: adError = [$adError]")
                                admobInterstitial = null
                                requestForAdmobInterstitialAd(interstitialAdIdList[0])
                            }
                        }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        val index = interstitialAdIdList.indexOf(interstitialAdUnitId)
                        Log.d("onAdFailedToLoad() called with: loadAdError = [$loadAdError]")
                        val logString = String.format(
                            "onAdFailedToLoad Interstitial (%s), index: (%d)",
                            loadAdError.message, index
                        )
                        Log.e("Admob ads: ", logString)
                        // Cleared before the fallback, so loadInterstitial reports no ad while the
                        // next id loads.
                        admobInterstitial = null
                        if (index != -1 && index != interstitialAdIdList.size - 1) {
                            val nextAdId = interstitialAdIdList[index + 1]
                            Log.e("Admob ads: Requesting Interstitial again for index: ${index + 1}")
                            requestForAdmobInterstitialAd(nextAdId)
                        }
                    }
                })
            } else {
                Log.e("requestForAdmobInterstitial: Interstitial Ad is disabled")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when a loaded interstitial was shown; otherwise it starts the id chain
     * again from the first id and returns false, so the caller goes on without an ad.
     */
    fun loadInterstitial(activity: Activity): Boolean {
        if (configModel.interstitial?.enabled == true) {
            if (admobInterstitial != null) {
                admobInterstitial?.show(activity)
                return true
            } else {
                requestInterstitialAd()
            }
        }
        return false
    }

    fun setAdToLayout(adviewLayout: ViewGroup) {
        // The argument must be a LinearLayout (or null), or the cast throws ClassCastException.
        adLayout = adviewLayout as LinearLayout?
        Log.e("setAdToLayout ", "bannerAdView not null")
        // Banner stays out of the layout while the rectangle ad is showing
        if (isRectangleAdShowing) {
            Log.e("setAdToLayout: Rectangle Ad is showing, ignoring banner ad")
            return
        }
        // With no banner loaded yet, the layout is saved but left unchanged.
        admobBannerAdView?.let {
            // A View can have only one parent, so it is detached before addView; this empties the
            // old parent completely, not just the banner.
            if (it.parent != null) {
                (it.parent as? ViewGroup)?.removeAllViews()
            }
            adLayout?.removeAllViews()
            // With the banner disabled the layout is still cleared, but nothing is added.
            if (configModel.banner?.enabled == true) {
                adLayout?.addView(admobBannerAdView)
                adLayout?.invalidate()
            }
        }
    }

    open fun showMessageDialogWithAd(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        shouldShowRectangleAd: Boolean,
        listener: DialogClickListener?
    ) {
        val builder = AlertDialog
            .Builder(context)
            .setTitle(if (isRectangleAdLoaded && shouldShowRectangleAd) message else title)
            .setMessage(if (isRectangleAdLoaded && shouldShowRectangleAd) null else message)
            .setPositiveButton(positiveButtonText) { _: DialogInterface?, _: Int ->
                listener?.onPositiveClicked()
                // Each button clears the showing flag before putting the banner back, because
                // setAdToLayout refuses while the flag is set.
                isRectangleAdShowing = false
                adLayout?.let { setAdToLayout(it) }
            }
            .setNegativeButton(negativeButtonText) { _: DialogInterface?, _: Int ->
                listener?.onNegativeClicked()
                isRectangleAdShowing = false
                adLayout?.let { setAdToLayout(it) }
            }
            .setCancelable(false)
        
        // Show the rectangle ad inside the dialog when requested and already loaded
        if (shouldShowRectangleAd) {
            var adViewToShow: View? = null
            val rectangleView = admobRectangleAdView
            
            if (rectangleView != null && isRectangleAdLoaded) {
                // Remove from parent if it has one
                if (rectangleView.parent != null) {
                    (rectangleView.parent as ViewGroup).removeAllViews()
                }
                adViewToShow = rectangleView
            }
            
            if (adViewToShow != null) {
                // Wrapper built with the application context; its top and bottom padding come from
                // the padding_margin_20 dimension resource.
                val linearLayout = LinearLayout(this).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    gravity = Gravity.CENTER
                    setPadding(0, resources.getDimension(R.dimen.padding_margin_20).toInt(), 0, resources.getDimension(R.dimen.padding_margin_20).toInt())
                }
                linearLayout.addView(adViewToShow)
                builder.setView(linearLayout)
                // The banner is detached and the flag set only when an ad view is actually
                // embedded; otherwise the banner stays in place.
                removeBannerFromView()
                isRectangleAdShowing = true
            }
        }
        builder.create().show()
    }

    private fun removeBannerFromView() {
        // Empties the banner's whole parent, which for a banner placed by setAdToLayout is the
        // saved ad layout.
        Log.d("removeBannerFromView() called")
        admobBannerAdView?.let {
            val parent = it.parent as ViewGroup?
            parent?.removeAllViews()
        }
    }

    fun setOnAdLoadedListener(adLoadedListener: AdLoadedListener) {
        // Only one listener is kept; a new call replaces the previous one.
        this.adLoadListener = adLoadedListener
    }

    /**
     * The views are destroyed, but their references are kept.
     */
    // android-all, the compile jar here, holds Context's hidden destroy(); the SDK's android.jar doesn't.
    @Suppress("VIRTUAL_MEMBER_HIDDEN")
    open fun destroy() {
        // isRectangleAdLoaded is left as it was, so a later dialog still treats the rectangle view
        // as loaded.
        admobBannerAdView?.destroy()
        admobRectangleAdView?.destroy()
    }

    open fun rateApp(context: Context) {
        Log.d("rateApp() called")
        // Uses the calling context's package name and an empty campaign parameter.
        openAppInPlayStore(context, context.packageName, "")
    }

    open fun showMoreApps(context: Context) {
        var hasApps = false
        // The more-apps screen is used only when the section is enabled and its app list is
        // non-empty; otherwise the URL fallback below runs.
        if (configModel.moreApps?.enabled == true) {
            hasApps = !configModel.moreApps?.apps.isNullOrEmpty()
        }
        if (hasApps) {
            val activityIntent = Intent(context, MoreAppsActivity::class.java)
            // Serialized as MoreApps and passed through formatJson(4) under the PROMOTIONAL_APPS
            // extra for MoreAppsActivity to read.
            val moreAppsJson = Gson().toJson(configModel.moreApps, MoreApps::class.java)
            activityIntent.putExtra("PROMOTIONAL_APPS", moreAppsJson.formatJson(4))
            context.startActivity(activityIntent)
        } else {
            // The prefix is read through the application's getString, not the passed context.
            openUrl(context, getString(R.string.more_apps_play) + "Example+Studio")
        }
    }

    open fun openAppInPlayStore(context: Context, packageName: String, campaignParameter: String) {
        // Strings are joined with no separator, so campaignParameter must carry its own leading
        // delimiter if the URL needs one.
        openUrl(
            context,
            context.getString(R.string.rate_app_play) + packageName + campaignParameter
        )
    }

    fun openDeveloperAccountInPlayStore(context: Context, developerName: String) {
        openUrl(context, getString(R.string.more_apps_play) + developerName)
    }

    open fun openUrl(context: Context, urlToOpen: String) {
        // ACTION_VIEW lets the system pick a handler for the URI; if none exists, startActivity
        // throws ActivityNotFoundException, which is not caught here.
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(urlToOpen)
        context.startActivity(browserIntent)
    }

}
