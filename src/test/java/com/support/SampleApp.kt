package com.support

import com.google.firebase.FirebaseApp

/** The README's library example: an app's BaseApplication subclass supplies the ad ids. */
class SampleApp : BaseApplication() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this) // Robolectric starts no content providers (FirebaseInitProvider)
        super.onCreate()
    }

    override fun getAppOpenId() = "app-open"
    override fun getRectangleId() = "rectangle"
    override fun getBannerIds() = listOf("", "banner-2") // a blank id fails to load: the next one is tried
    override fun getInterstitialIds() = listOf("interstitial")
}
