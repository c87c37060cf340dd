/*
 * Inflates fragment_drawing and resolves eighteen child views by id in one pass. They are exposed,
 * with the root FrameLayout, as read-only properties. They cover the layout's buttons, toggles,
 * slider, image views, containers and a Gallery, plus the ZoomLayout and BrushView types. The
 * binding holds no logic of its own. Each property is fixed at construction, so a new view tree
 * needs a new inflate.
 */
package com.syrotia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Gallery
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.ToggleButton
import com.syrotia.android.R
import com.utils.BrushView
import com.utils.ZoomLayout

/** View binding of layout/fragment_drawing.xml, written by hand (the build has no view-binding generator). */
class FragmentDrawingBinding private constructor(
    val root: FrameLayout,
    val btnBack: Button,
    val btnDelete: Button,
    val btnUndo: Button,
    val btnRedo: Button,
    val btnCamera: Button,
    val btnShare: Button,
    val sketchContainer: ZoomLayout,
    val drawingPanelLayout: FrameLayout,
    val drawingImageView: ImageView,
    val brushView: BrushView,
    val thicknessSlider: SeekBar,
    val eraser: ToggleButton,
    val zoomToggle: ToggleButton,
    val zoomImage: ImageView,
    val horizontalListView: Gallery,
    val zoomIntroLayout: FrameLayout,
    val zoomChildLayout: LinearLayout,
    val btnIntroOk: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): FragmentDrawingBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDrawingBinding {
            // The inflater is told not to attach, so it returns this layout's root rather than the
            // parent. The parent, when given, still shapes the root's layout params.
            val root = inflater.inflate(R.layout.fragment_drawing, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments are positional and must follow the constructor's order. Swapping two of the
         * same type, such as two Buttons, would still compile but bind the wrong views.
         */
        private fun bind(root: View) = FragmentDrawingBinding(
            root as FrameLayout,
            root.findViewById<Button>(R.id.btnBack),
            root.findViewById<Button>(R.id.btnDelete),
            root.findViewById<Button>(R.id.btnUndo),
            root.findViewById<Button>(R.id.btnRedo),
            root.findViewById<Button>(R.id.btnCamera),
            root.findViewById<Button>(R.id.btnShare),
            root.findViewById<ZoomLayout>(R.id.sketchContainer),
            root.findViewById<FrameLayout>(R.id.drawingPanelLayout),
            root.findViewById<ImageView>(R.id.drawingImageView),
            root.findViewById<BrushView>(R.id.brushView),
            root.findViewById<SeekBar>(R.id.thicknessSlider),
            root.findViewById<ToggleButton>(R.id.eraser),
            root.findViewById<ToggleButton>(R.id.zoomToggle),
            root.findViewById<ImageView>(R.id.zoomImage),
            root.findViewById<Gallery>(R.id.horizontalListView),
            root.findViewById<FrameLayout>(R.id.zoomIntroLayout),
            root.findViewById<LinearLayout>(R.id.zoomChildLayout),
            root.findViewById<Button>(R.id.btnIntroOk)
        )
    }
}
