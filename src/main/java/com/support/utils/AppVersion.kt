/*
 * Version code and force-update flag; both nullable, defaulting to null.
 */
package com.support.utils

data class AppVersion(
    val versionCode: Int? = null,
    val shouldForceUpdate: Boolean? = null
)
