/*
 * Inflates fragment_splash and exposes only its root FrameLayout; no child view is looked up by
 * id.
 */
package com.syrotia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrotia.android.R

/** View binding of layout/fragment_splash.xml, written by hand (the build has no view-binding generator). */
class FragmentSplashBinding private constructor(
    val root: FrameLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentSplashBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSplashBinding {
            val root = inflater.inflate(R.layout.fragment_splash, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Only a cast is done here, so a layout whose root is not a FrameLayout fails with
         * ClassCastException at bind time.
         */
        private fun bind(root: View) = FragmentSplashBinding(root as FrameLayout)
    }
}
