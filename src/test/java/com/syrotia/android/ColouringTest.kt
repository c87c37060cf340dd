/*
 * Robolectric tests that drive the colouring screen through DrawingScreen and check what it draws.
 * They cover opening a picture from the level grid, painting with finger strokes, the palette,
 * thickness and eraser controls, undo, redo and reset, zoom mode with its intro, and leaving
 * through the exit prompt while interstitials follow the config flags. Each test builds a fresh
 * DrawingScreen, acts through click, stroke and pinch, and then reads pixels of the rendered
 * sketch or the navigation destination. Every stroke runs across x 110 to 190 at a chosen height.
 * A pixel at x 150 some distance above or below that height shows whether the line's width reached
 * it.
 */
package com.syrotia.android

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Gallery
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.support.utils.Utils
import com.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Native graphics mode makes canvas drawing real, so the Bitmap pixels read back by pixel() hold
 * what the strokes painted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColouringTest {
    /**
     * Colours come from Constants.getColor by palette position: clicking palette position 3 must
     * give getColor(3). They are compared as ARGB ints with sketch pixels.
     */
    private val black = Constants.getColor(1)
    private val red = Constants.getColor(3)

    @Test
    fun playThenATapOpensThePictureAndFingerStrokesColourIt() {
        val s = DrawingScreen()
        s.click(R.id.btnPlay)
        val grid = s.view<RecyclerView>(R.id.rvDrawings)
        val names = s.activity.assets.list("drawings")!!.toList()
        // The grid has three columns and one tile for each file under assets/drawings.
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(names.size, grid.adapter!!.itemCount)

        // Tile index 1 is tapped, so the shown bitmap is compared with names[1]. This needs at
        // least two pictures in assets.
        grid.getChildAt(1).performClick()
        // The picture arrives asynchronously, so the destination and bitmap are checked only once
        // the ImageView holds a drawable.
        s.waitFor { s.view<ImageView>(R.id.drawingImageView).drawable != null }
        assertEquals(R.id.drawingFragment, s.nav.currentDestination!!.id)
        val shown = (s.view<ImageView>(R.id.drawingImageView).drawable as BitmapDrawable).bitmap
        assertTrue(shown.sameAs(BitmapFactory.decodeStream(s.activity.assets.open("drawings/" + names[1]))))

        // A default stroke at y 120 colours (150,120). The point 40 px below stays white, so the
        // default brush is narrower than 80 px.
        s.stroke(120f)
        assertEquals(black, s.pixel(150, 120))
        assertEquals(Color.WHITE, s.pixel(150, 160))
    }

    @Test
    fun paletteThicknessEraserUndoRedoAndResetChangeTheStrokes() {
        val s = DrawingScreen().openDrawing()
        val palette = s.view<Gallery>(R.id.horizontalListView)
        // Position 3 is what selects red. The view passed is just the first visible child.
        palette.performItemClick(palette.getChildAt(0), 3, 0)
        s.stroke(90f)                                          // red, 40 wide
        // Only later strokes get the new width. The y 90 stroke was already drawn 40 wide.
        s.view<SeekBar>(R.id.thicknessSlider).progress = 10
        s.stroke(150f)                                         // red, 10 wide
        // (150,105) is 15 px below the y 90 stroke, inside its 20 px half-width, so it is red.
        // (150,162) is 12 px below the y 150 stroke, outside the 5 px half-width of a 10-wide
        // line, so it is white.
        assertEquals(red, s.pixel(150, 105))
        assertEquals(Color.WHITE, s.pixel(150, 162))
        // brushView previews the current brush. Its centre is red, and 10 px right of centre lies
        // outside a 10-wide dot, so that pixel is transparent.
        val brush = Utils.getBitmapFromView(s.view(R.id.brushView))
        assertEquals(red, brush.getPixel(brush.width / 2, brush.height / 2))
        assertEquals(Color.TRANSPARENT, brush.getPixel(brush.width / 2 + 10, brush.height / 2))

        s.click(R.id.eraser)                                   // paints colour 0 over the red
        // The eraser uses the current width of 10, so it covers y 85 to 95. It clears (150,90) but
        // leaves (150,105).
        s.stroke(90f)
        assertEquals(Color.WHITE, s.pixel(150, 90))
        assertEquals(red, s.pixel(150, 105))                   // the earlier stroke keeps its paint
        s.click(R.id.eraser)                                   // unchecked: red again
        s.stroke(120f)
        assertEquals(red, s.pixel(150, 120))

        // The history so far is red y 90, red y 150, erase y 90, red y 120. The first undo drops
        // the y 120 stroke. The second undo drops the erase, so red returns at y 90. Redo puts the
        // erase back.
        s.click(R.id.btnUndo)
        assertEquals(Color.WHITE, s.pixel(150, 120))
        s.click(R.id.btnUndo)
        assertEquals(red, s.pixel(150, 90))
        s.click(R.id.btnRedo)
        assertEquals(Color.WHITE, s.pixel(150, 90))

        // Delete asks for confirmation first. Its positive button clears the picture, and the
        // looper must idle before the result shows.
        s.click(R.id.btnDelete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        s.idle()
        s.click(R.id.btnRedo)                                  // nothing left to redo either
        // After reset, neither the y 90 stroke nor the y 120 stroke remains.
        assertEquals(Color.WHITE, s.pixel(150, 105))
        assertEquals(Color.WHITE, s.pixel(150, 120))
    }

    @Test
    fun zoomModeStopsDrawingAndPinchZoomsWithTheIntroOnlyOnce() {
        val s = DrawingScreen().openDrawing()
        val intro = s.view<View>(R.id.zoomChildLayout)
        // Turning zoom mode on shows the intro overlay, and strokes no longer paint.
        s.click(R.id.zoomToggle)
        assertEquals(View.VISIBLE, intro.visibility)
        s.stroke(120f)
        assertEquals(Color.WHITE, s.pixel(150, 120))

        // This snapshot, compared after the pinch, proves the pinch changed what the sketch shows.
        val before = Utils.getBitmapFromView(s.sketch)
        s.pinch()
        // Child 1 of the ZoomLayout is the layer that gets scaled, so this index follows the
        // layout's child order.
        assertTrue(s.sketch.getChildAt(1).scaleX > 1f)
        assertFalse(before.sameAs(Utils.getBitmapFromView(s.sketch)))
        s.click(R.id.btnIntroOk)
        assertEquals(View.GONE, intro.visibility)

        // Turning zoom off again lets strokes paint. Turning it on a second time leaves the intro
        // hidden.
        s.click(R.id.zoomToggle)
        s.stroke(120f)
        assertEquals(black, s.pixel(150, 120))
        s.click(R.id.zoomToggle)
        assertEquals(View.GONE, intro.visibility)
    }

    @Test
    fun backAsksBeforeLeavingAndInterstitialsFollowTheConfigFlags() {
        // The flags here show an ad when a level is opened, none for the tile tap, and one when
        // the level list resumes.
        val s = DrawingScreen("""{"interstitial":{"enabled":true,"onLoadLevel":true,"onLevelItemClick":false,
            "onResumeLevel":true,"interstitialIds":["level"]}}""")
        // Ads are counted as dialogs whose class is exactly Dialog. This leaves out AlertDialog
        // subclasses such as the exit prompt. Dismissed dialogs stay in the shown list, so the
        // count only grows.
        fun ads() = ShadowDialog.getShownDialogs().filter { it.javaClass == Dialog::class.java }
        s.openDrawing()                                        // onLoadLevel: one ad; the tap: none
        assertEquals(1, ads().size)
        ads()[0].dismiss()
        s.idle()

        // Back on the drawing asks before leaving. The message is checked against the app's string
        // resource.
        s.activity.onBackPressed()
        s.idle()
        val exit = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(s.activity.getString(R.string.drawing_exit_dialog_message), shadowOf(exit).message)
        // No keeps the user on the drawing.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        s.idle()
        assertEquals(R.id.drawingFragment, s.nav.currentDestination!!.id)
        // The on-screen back button raises the same prompt. Yes returns to the level list, which
        // triggers the resume ad.
        s.click(R.id.btnBack)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        s.idle()
        assertEquals(R.id.levelFragment, s.nav.currentDestination!!.id)
        assertEquals(2, ads().size)                            // onResumeLevel
    }
}
