/*
 * Wraps one drawing_item view: the root FrameLayout plus its ivItem ImageView, looked up once at
 * bind time.
 */
package com.syrotia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrotia.android.R

/** View binding of layout/drawing_item.xml, written by hand (the build has no view-binding generator). */
class DrawingItemBinding private constructor(
    val root: FrameLayout,
    val ivItem: ImageView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): DrawingItemBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DrawingItemBinding {
            val root = inflater.inflate(R.layout.drawing_item, parent, false)
            // With a null parent this does nothing, so the view is returned unattached. The
            // no-parent overload also gets no layout params from a parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        private fun bind(root: View) = DrawingItemBinding(
            root as FrameLayout,
            root.findViewById<ImageView>(R.id.ivItem)
        )
    }
}
