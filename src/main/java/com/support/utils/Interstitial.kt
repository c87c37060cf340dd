/*
 * Nullable switches for when interstitial ads may appear, plus their ad unit ids.
 */
package com.support.utils

data class Interstitial(
    val enabled: Boolean? = null,
    val onLoadLevel: Boolean? = null,
    val onResumeLevel: Boolean? = null,
    val onLevelItemClick: Boolean? = null,
    val interstitialIds: List<String>? = null
)
