/*
 * One listed app: MoreAppsAdapter shows name and icon, reports package.
 */
package com.support.utils

data class MoreAppItem(
    val appName: String? = null,
    val packageName: String? = null,
    val appIcon: String? = null
)
