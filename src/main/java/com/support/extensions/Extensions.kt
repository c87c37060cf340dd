package com.support.extensions

import android.view.View
import org.json.JSONObject

/** Pretty-prints a JSON object string with the given indent. */
fun String.formatJson(indentSpaces: Int): String = JSONObject(this).toString(indentSpaces)

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
