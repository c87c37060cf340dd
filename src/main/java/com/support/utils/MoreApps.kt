/*
 * Nullable flag and item list for a "more apps" section.
 */
package com.support.utils

data class MoreApps(
    val enabled: Boolean? = null,
    val apps: List<MoreAppItem>? = null
)
