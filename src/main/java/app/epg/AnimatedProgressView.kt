package app.epg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

/**
 * A bar filled from the left to [progress] (0 to 1) of its [bounds], which an animator moves;
 * the part it covers is redrawn on each step.
 */
class AnimatedProgressView(context: Context) : View(context) {
    var progress = 0f
    val bounds = Rect()
    private val paint = Paint().apply { color = Color.WHITE }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bounds.set(0, 0, w, h)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.left + bounds.width() * progress, bounds.bottom.toFloat(), paint)
    }
}
