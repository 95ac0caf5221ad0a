package net.soldenia.core.ui.views

import android.os.Handler
import kotlin.math.min

/**
 * The time bar's seek steps while a seek key is held: each step is [stepSize] times 10 s, times
 * [speed], which grows by one every 10 successive steps, up to 6. The time bar posts a reset
 * ([pendingStep]) 100 ms after each step; the next step cancels it, so the steps speed up while
 * the key repeats and start over once it is released.
 */
class SeekStepper {
    var handler: Handler? = null
    var stepSize = 1.0f
    var step = 0
    var speed = 1.0f
    var pendingStep: Runnable? = null

    /** The length of the next step, in milliseconds. */
    fun nextStep(): Float {
        pendingStep?.let { handler?.removeCallbacks(it) }
        pendingStep = null
        step++
        speed = min(1f + step / 10, 6f)
        return stepSize * 10_000f * speed
    }

    fun reset() {
        step = 0
        speed = 1.0f
    }
}
