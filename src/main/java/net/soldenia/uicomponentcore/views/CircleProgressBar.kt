/*
 * Draws a circular progress ring: a full background circle with a rounded arc over it that starts
 * at the top and sweeps clockwise in proportion to a progress on a 0 to 100 scale. onMeasure
 * squares the view and sets the stroke width and bounds that onDraw uses, so those change only on
 * a measure pass. The setters change colour or progress and invalidate to redraw.
 */
package net.soldenia.uicomponentcore.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import kotlin.math.min

class CircleProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    internal val progressBounds = RectF()
    internal val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stroke width in pixels, where null means 10 percent of the measured size. It is read only in
     * onMeasure, so a change shows after the next layout.
     */
    internal var strokeWidth: Float? = null
    private var progress: Float = 0f

    init {
        backgroundPaint.color = BACKGROUND_COLOR
        backgroundPaint.style = Paint.Style.STROKE
        progressPaint.color = PROGRESS_COLOR
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(progressBounds, backgroundPaint)
        // Start angle -90 is twelve o'clock, so progress 25 sweeps 90 degrees to three o'clock.
        canvas.drawArc(progressBounds, -90f, 360f * progress / 100f, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h: Int = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val w: Int = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The smaller side wins so the ring stays round; a 300 by 200 space measures 200 by 200.
        val size = min(w, h)

        setMeasuredDimension(size, size)

        val paintSize = strokeWidth ?: (size * 0.1f)
        backgroundPaint.strokeWidth = paintSize
        progressPaint.strokeWidth = paintSize

        // Insets the bounds by half the stroke so the stroke fits inside the view: size 200 with
        // stroke 20 gives bounds from 10 to 190.
        val min = paintSize / 2f
        val max = size - min
        progressBounds.set(min, min, max, max)
    }

    public fun setBackgroundCircleColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    public fun setColor(@ColorInt color: Int) {
        progressPaint.color = color
        invalidate()
    }

    public fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    companion object {
        /**
         * Defaults applied in init, in effect until setColor or setBackgroundCircleColor replaces
         * them.
         */
        @Deprecated(
            "Only use as a junk, should always be overridden",
            ReplaceWith("Circle.setColor(@ColorInt)")
        )
        internal val PROGRESS_COLOR: Int = Color.parseColor("#D8422F")

        @Deprecated(
            "Only use as a junk, should always be overridden",
            ReplaceWith("Circle.setColor(@ColorInt)")
        )
        internal val BACKGROUND_COLOR: Int = Color.parseColor("#E3E3E3")
    }
}
