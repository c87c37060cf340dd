/*
 * Inflates fragment_level and keeps typed handles to the root LinearLayout, a back Button and the
 * RecyclerView, all found by id at bind time.
 */
package com.syrotia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrotia.android.R

/** View binding of layout/fragment_level.xml, written by hand (the build has no view-binding generator). */
class FragmentLevelBinding private constructor(
    val root: LinearLayout,
    val btnBack: Button,
    val rvDrawings: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentLevelBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLevelBinding {
            val root = inflater.inflate(R.layout.fragment_level, parent, false)
            // Added to the parent only after inflation, since inflating attached would return the
            // parent instead of this root. A null parent leaves the view detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        private fun bind(root: View) = FragmentLevelBinding(
            root as LinearLayout,
            root.findViewById<Button>(R.id.btnBack),
            root.findViewById<RecyclerView>(R.id.rvDrawings)
        )
    }
}
