package com.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.syrotia.android.R

/**
 * Brush preview: a square background with a circle of the brush colour and size in its centre.
 */
class BrushView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val squarePaint = Paint()
    private var brushAlpha = 255
    private var radius = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BrushView)
        brushAlpha = a.getInt(R.styleable.BrushView_brush_alpha, 255)
        circlePaint.color = a.getColor(R.styleable.BrushView_brush_color, Color.BLACK)
        circlePaint.alpha = brushAlpha
        radius = a.getDimension(R.styleable.BrushView_brush_size, 0f)
        a.recycle()
        squarePaint.color = Color.TRANSPARENT
    }

    fun setColor(color: Int) {
        circlePaint.color = color
        circlePaint.alpha = brushAlpha
        invalidate()
    }

    /**
     * 0 leaves the square transparent.
     */
    fun setSquareColor(color: Int) {
        squarePaint.color = color
        invalidate()
    }

    fun setRadius(radius: Int) {
        this.radius = radius.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), squarePaint)
        canvas.drawCircle(width / 2f, height / 2f, radius, circlePaint)
    }
}
