/*
 * Draws a circular progress ring: a full track oval with a round-capped arc on top of it, starting
 * at the top and sweeping clockwise in proportion to a progress value out of 100. onMeasure forces
 * a square size and derives the stroke width and drawing bounds that onDraw then uses. The setters
 * change a paint colour or the progress value and invalidate the view so it redraws.
 */
package net.soldenia.uicomponentcore.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class CircleProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val bounds = RectF()

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progress = 0f
    internal var strokeWidth: Float? = null

    init {
        backgroundPaint.color = Companion.trackColor
        backgroundPaint.style = Paint.Style.STROKE
        progressPaint.color = Companion.progressColor
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(bounds, backgroundPaint)
        // Example: a progress of 25 gives a sweep of 360 * 25 / 100 = 90 degrees, from -90 (top)
        // to 0 (right); no clamping is done here.
        canvas.drawArc(
            bounds,
            -90f,
            360 * progress / 100,
            false,
            progressPaint,
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val min = min(measuredWidth, measuredHeight)

        setMeasuredDimension(min, min)

        // Without an explicit strokeWidth, the stroke is 10% of the side. A side of 200 gives a
        // stroke of 20, and the bounds are inset by 10 so the whole stroke stays inside the
        // 200x200 view.
        val strokeWidth = strokeWidth ?: 0.1f * min
        backgroundPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        bounds.set(strokeWidth / 2, strokeWidth / 2, min - strokeWidth / 2, min - strokeWidth / 2)
    }

    fun setColor(value: Int) {
        progressPaint.color = value
        invalidate()
    }

    fun setBackgroundCircleColor(value: Int) {
        backgroundPaint.color = value
        invalidate()
    }

    fun setProgress(newValue: Float) {
        progress = newValue
        invalidate()
    }

    companion object {
        val progressColor = Color.parseColor("#D8422F")
        val trackColor = Color.parseColor("#BDBDBD")
    }
}
