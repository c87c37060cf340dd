package com.syrotia.android

import com.google.firebase.FirebaseApp
import com.support.BaseApplicationKotlin

class App : BaseApplicationKotlin() {
    override fun onCreate() {
        // Robolectric, the host here, starts no content providers, so FirebaseInitProvider doesn't run.
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
