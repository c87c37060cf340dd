/*
 * Plain holder for one app's remote configuration, with every section nullable so missing parts
 * simply stay null.
 */
package com.support.utils

data class ConfigModel(
    val name: String? = null,
    val packageName: String? = null,
    val banner: Banner? = null,
    val interstitial: Interstitial? = null,
    val rectangle: Rectangle? = null,
    val appOpen: AppOpen? = null,
    val moreApps: MoreApps? = null,
    val appVersion: AppVersion? = null,
    val privacyPolicy: PrivacyPolicy? = null
)
