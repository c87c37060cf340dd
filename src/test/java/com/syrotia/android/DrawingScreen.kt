package com.syrotia.android

import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.support.utils.Utils
import com.utils.ZoomLayout
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The app launched with [appData] as its Firestore config, driven as its user does. */
class DrawingScreen(appData: String? = null) {
    val activity = useAppData(appData).let { launchApp() }
    val nav = activity.findNavController(R.id.nav_host_fragment)
    val sketch: ZoomLayout get() = view(R.id.sketchContainer)

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun click(id: Int) = view<View>(id).performClick().also { idle() }

    /** Glide and the ad stand-in answer from other threads or later: idles until [done]. */
    fun waitFor(done: () -> Boolean) {
        repeat(300) { idle(); if (done()) return; Thread.sleep(10) }
        fail("timed out")
    }

    /** Home -> Play -> a tap on tile [tile]; waits for the picture. */
    fun openDrawing(tile: Int = 0) = apply {
        click(R.id.btnPlay)
        view<RecyclerView>(R.id.rvDrawings).getChildAt(tile).performClick()
        waitFor { view<ImageView>(R.id.drawingImageView).drawable != null }
    }

    /** A finger stroke across the sketch at height [y] (sketch coordinates), from x 110 to 190. */
    fun stroke(y: Float) {
        val at = IntArray(2).also { sketch.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 110f, MotionEvent.ACTION_MOVE to 190f, MotionEvent.ACTION_UP to 190f))
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0))
        idle()
    }

    /** Two fingers spreading apart over the sketch's centre. */
    fun pinch() {
        val at = IntArray(2).also { sketch.getLocationInWindow(it) }
        val (x, y) = at[0] + sketch.width / 2f to at[1] + sketch.height / 2f
        val ids = Array(2) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, fingers: Int, d: Float) = activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, fingers,
            ids, Array(2) { i -> MotionEvent.PointerCoords().apply { this.x = x + (2 * i - 1) * d; this.y = y } },
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(MotionEvent.ACTION_DOWN, 1, 90f)
        send(MotionEvent.ACTION_POINTER_DOWN or second, 2, 90f)
        for (d in 95..140 step 5) send(MotionEvent.ACTION_MOVE, 2, d.toFloat())
        send(MotionEvent.ACTION_POINTER_UP or second, 2, 140f)
        send(MotionEvent.ACTION_UP, 1, 140f)
        idle()
    }

    /** What the sketch shows at (x, y). */
    fun pixel(x: Int, y: Int) = Utils.getBitmapFromView(sketch).getPixel(x, y)
}
