package com.syrotia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrotia.android.R

/** View binding of layout/my_drawing_item.xml, written by hand (the build has no view-binding generator). */
class MyDrawingItemBinding private constructor(
    val root: LinearLayout,
    val ivMyDrawingItem: ImageView,
    val myArtWorkBtnDelete: Button,
    val myArtWorkBtnSave: Button,
    val myArtWorkBtnShare: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): MyDrawingItemBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyDrawingItemBinding {
            val root = inflater.inflate(R.layout.my_drawing_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        private fun bind(root: View) = MyDrawingItemBinding(
            root as LinearLayout,
            root.findViewById<ImageView>(R.id.iv_myDrawingItem),
            root.findViewById<Button>(R.id.myArtWork_btnDelete),
            root.findViewById<Button>(R.id.myArtWork_btnSave),
            root.findViewById<Button>(R.id.myArtWork_btnShare)
        )
    }
}
