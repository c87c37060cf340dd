package com.support.utils

/** Told when the banner ad has loaded. */
interface AdLoadedListener {
    fun onAdLoaded(isLoaded: Boolean)
}
