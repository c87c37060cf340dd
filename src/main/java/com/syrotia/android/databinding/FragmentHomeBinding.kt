/*
 * Inflates fragment_home and gives typed access to its root LinearLayout and four buttons, each
 * found by id once when bound.
 */
package com.syrotia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.syrotia.android.R

/** View binding of layout/fragment_home.xml, written by hand (the build has no view-binding generator). */
class FragmentHomeBinding private constructor(
    val root: LinearLayout,
    val btnPlay: Button,
    val btnGallery: Button,
    val btnRateUs: Button,
    val btnMoreApps: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentHomeBinding = inflate(inflater, null, false)

        /**
         * Both overloads end here. The one-argument form passes no parent and no attach, giving a
         * detached view.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding {
            val root = inflater.inflate(R.layout.fragment_home, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The four Button lookups are positional, in the same order as the constructor's
         * parameters.
         */
        private fun bind(root: View) = FragmentHomeBinding(
            root as LinearLayout,
            root.findViewById<Button>(R.id.btnPlay),
            root.findViewById<Button>(R.id.btnGallery),
            root.findViewById<Button>(R.id.btnRateUs),
            root.findViewById<Button>(R.id.btnMoreApps)
        )
    }
}
