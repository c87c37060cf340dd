package com.support.utils

/**
 * Rectangle ad flag, two exit flags and unit ids, all null by default.
 */
data class Rectangle(
    val enabled: Boolean? = null,
    val onAppExit: Boolean? = null,
    val onDrawingExit: Boolean? = null,
    val rectangleIds: List<String>? = null
)
