package com.support

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.support.customviews.ClipArt
import com.support.library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClipArtTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun View.touch(action: Int, rawX: Int, rawY: Int) =
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rawX.toFloat(), rawY.toFloat(), 0))

    @Test
    fun stickerIsTintedShadowedFadedMovedResizedRotatedAndClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val stickers = RelativeLayout(activity).also { activity.setContentView(it) }

        // README: Library examples, ClipArt
        val sticker = ClipArt(activity, "file:///android_asset/drawings/1.png")
        stickers.addView(sticker)
        val image = sticker.findViewById<ImageView>(R.id.stikerimage)
        val until = System.currentTimeMillis() + 10_000 // Glide loads the picture on its own threads
        while (image.drawable == null && System.currentTimeMillis() < until) { idle(); Thread.sleep(10) }
        assertNotNull(image.drawable) // the sticker shows the picture
        val picture = BitmapFactory.decodeStream(activity.assets.open("drawings/1.png"))
        sticker.setImage(picture)
        sticker.setColor(Color.RED)
        sticker.showShadow(true)
        sticker.adjustOpacity(0.5f)

        idle()
        // a mid-grey pixel through the tint: the red channel raised, green and blue as grey
        val m = ColorMatrix().also { (image.drawable.colorFilter as ColorMatrixColorFilter).getColorMatrix(it) }.array
        assertEquals(listOf(255, 126, 126), (0..2).map { c -> (m[c * 5] * 128 + m[c * 5 + 1] * 128 + m[c * 5 + 2] * 128 + m[c * 5 + 4]).coerceIn(0f, 255f).toInt() })
        assertNotSame(picture, (image.drawable as BitmapDrawable).bitmap) // the silhouette
        assertEquals(0.5f, image.alpha)
        sticker.showShadow(false)
        assertSame(picture, (image.drawable as BitmapDrawable).bitmap)

        // drag: the picture follows the finger
        image.touch(MotionEvent.ACTION_DOWN, 40, 40)
        image.touch(MotionEvent.ACTION_MOVE, 100, 130)
        idle()
        assertEquals(listOf(60, 90, 80, 80), listOf(sticker.left, sticker.top, sticker.width, sticker.height))

        // resize: dragging the zoom button 20 px right widens it by 40 px about its centre
        val zoom = sticker.findViewById<View>(R.id.zoom)
        zoom.touch(MotionEvent.ACTION_DOWN, 200, 200)
        zoom.touch(MotionEvent.ACTION_MOVE, 220, 200)
        idle()
        assertEquals(listOf(40, 120, 80), listOf(sticker.left, sticker.width, sticker.height))

        // rotate: the rotate button moved from above the centre to its right turns it 90 degrees
        val origin = IntArray(2).also { stickers.getLocationOnScreen(it) }
        val rotate = sticker.findViewById<View>(R.id.rotate)
        rotate.touch(MotionEvent.ACTION_DOWN, origin[0] + 100, origin[1] + 80)
        rotate.touch(MotionEvent.ACTION_MOVE, origin[0] + 150, origin[1] + 130)
        assertEquals(90f, sticker.rotation)

        // resize when turned: dragging the zoom button 20 px left, along the sticker's height, adds 40 px to it
        zoom.touch(MotionEvent.ACTION_DOWN, 300, 300)
        zoom.touch(MotionEvent.ACTION_MOVE, 280, 300)
        idle()
        assertEquals(listOf(120, 120), listOf(sticker.width, sticker.height))

        sticker.findViewById<View>(R.id.close).performClick()
        assertEquals(0, stickers.childCount)
    }
}
