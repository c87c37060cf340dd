/*
 * Flag and ad unit ids for app-open ads; null enabled means disabled.
 */
package com.support.utils

data class AppOpen(
    val enabled: Boolean? = null,
    val appOpenIds: List<String>? = null
)
