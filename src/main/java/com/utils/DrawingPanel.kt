package com.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View

/**
 * Finger drawing surface: each stroke is a Path with a copy of the paint current when it began.
 * The background is transparent; the page colour comes from the container.
 */
class DrawingPanel(context: Context) : View(context) {

    private val strokes = mutableListOf<Pair<Path, Paint>>()
    private val undone = mutableListOf<Pair<Path, Paint>>()
    private var paint = Paint()

    /**
     * Later strokes use a copy of this paint, so changing it afterwards leaves old strokes as they are.
     */
    fun changePaint(paint: Paint) {
        this.paint = Paint(paint)
    }

    fun undo() {
        if (strokes.isNotEmpty()) {
            undone.add(strokes.removeAt(strokes.size - 1))
            invalidate()
        }
    }

    fun redo() {
        if (undone.isNotEmpty()) {
            strokes.add(undone.removeAt(undone.size - 1))
            invalidate()
        }
    }

    fun reset() {
        strokes.clear()
        undone.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for ((path, strokePaint) in strokes) {
            canvas.drawPath(path, strokePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new stroke; a tap alone leaves a dot through the round cap
                val path = Path()
                path.moveTo(event.x, event.y)
                path.lineTo(event.x, event.y)
                strokes.add(Pair(path, Paint(paint)))
                undone.clear()
            }
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.first?.lineTo(event.x, event.y)
            else -> return true
        }
        invalidate()
        return true
    }
}
