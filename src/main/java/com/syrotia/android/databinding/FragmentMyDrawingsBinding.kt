/*
 * Inflates fragment_my_drawings and binds its root LinearLayout, back Button and RecyclerView to
 * typed properties in one pass.
 */
package com.syrotia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrotia.android.R

/** View binding of layout/fragment_my_drawings.xml, written by hand (the build has no view-binding generator). */
class FragmentMyDrawingsBinding private constructor(
    val root: LinearLayout,
    val mydrawingBtnBack: Button,
    val recyclerView: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentMyDrawingsBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyDrawingsBinding {
            // The parent is passed for layout params only; attachment, when asked for, happens on
            // the next line.
            val root = inflater.inflate(R.layout.fragment_my_drawings, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The XML id mydrawing_btnBack is exposed as mydrawingBtnBack, the id in camel case, while
         * recyclerView keeps its id unchanged.
         */
        private fun bind(root: View) = FragmentMyDrawingsBinding(
            root as LinearLayout,
            root.findViewById<Button>(R.id.mydrawing_btnBack),
            root.findViewById<RecyclerView>(R.id.recyclerView)
        )
    }
}
