/*
 * Inflates activity_main and hands back its root LinearLayout and the adLayout child found by id,
 * so callers use typed fields instead of findViewById.
 */
package com.syrotia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrotia.android.R

/** View binding of layout/activity_main.xml, written by hand (the build has no view-binding generator). */
class ActivityMainBinding private constructor(
    val root: LinearLayout,
    val adLayout: LinearLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            // Inflating with attachToParent false returns the layout's own root, which bind needs,
            // while a given parent still supplies layout params. Attaching is done by hand on the
            // next line.
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        private fun bind(root: View) = ActivityMainBinding(
            root as LinearLayout,
            root.findViewById<LinearLayout>(R.id.adLayout)
        )
    }
}
