package app.badge

import androidx.compose.ui.util.fastCoerceIn

/**
 * A zero span returns 0 instead of dividing by zero; results are clamped to 0..1. Example: (0,
 * 200, 50) gives 0.25, and a value of 250 gives 1.
 */
fun inverseLerp(start: Float, stop: Float, value: Float): Float =
    if (stop - start == 0f) 0f else ((value - start) / (stop - start)).fastCoerceIn(0f, 1f)

/**
 * The seek bar's value helpers under the names its callers use: Java calls inverseLerp here,
 * and fraction is the same 0..1 position of a value between start and stop.
 */
object SeekBar {
    @JvmStatic
    fun inverseLerp(start: Float, stop: Float, value: Float): Float = app.badge.inverseLerp(start, stop, value)

    @JvmStatic
    fun fraction(start: Float, stop: Float, value: Float): Float = app.badge.inverseLerp(start, stop, value)
}
