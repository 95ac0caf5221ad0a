/*
 * Draws a square ring progress indicator: a full track circle, with a colored arc laid over it
 * from the top and running clockwise. onMeasure sizes the view to its smaller side, gives both
 * paints the stroke width and insets the bounds by half a stroke, and onDraw then uses those
 * bounds. Setting progress or either color triggers a redraw.
 */
package net.soldenia.core.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CircleProgressBar : View {
    companion object {
        private val PROGRESS_COLOR = Color.parseColor("#D8422F")
        private val TRACK_COLOR = Color.parseColor("#E3E3E3")
    }

    /**
     * Progress is a percent from 0 to 100; it is not clamped.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * When null, the stroke is 10% of the side. It is read only in onMeasure, so a change shows
     * after the next layout.
     */
    internal var strokeWidth: Float? = null

    private val bounds = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = TRACK_COLOR
        style = Paint.Style.STROKE
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = PROGRESS_COLOR
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(bounds, trackPaint)
        // Percent to degrees: 25 gives 90, a quarter turn.
        val angle = (360 * progress) / 100F
        // -90 starts the arc at twelve o'clock, and positive sweeps go clockwise.
        canvas.drawArc(bounds, -90F, angle, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec).let {
            if (it > h) h else it
        }
        setMeasuredDimension(w, w)
        val strokeW = strokeWidth ?: w * 0.1F
        trackPaint.strokeWidth = strokeW
        progressPaint.strokeWidth = strokeW
        // Example: at 200 px the stroke is 20 px and the bounds run from 10 to 190, so the
        // stroke's outer edge meets the view edge.
        val margin = strokeW / 2
        val bottom = w - margin
        bounds.set(margin, margin, bottom, bottom)
    }

    fun setBackgroundCircleColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    fun setColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }
}
