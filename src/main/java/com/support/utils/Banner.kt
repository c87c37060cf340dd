/*
 * Banner ad flag and ad unit ids; both nullable, defaulting to null.
 */
package com.support.utils

data class Banner(
    val enabled: Boolean? = null,
    val bannerIds: List<String>? = null
)
