package animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Holds a float value and animates it back to zero, one frame at a time.
 */
class ZeroAnimationState(animationSpec: AnimationSpec<Float>) {
    val converter: VectorizedAnimationSpec<AnimationVector1D> = animationSpec.vectorize(Float.VectorConverter)
    /**
     * Long.MIN_VALUE marks that no frame has been seen yet in this run.
     */
    var lastFrameTimeNanos: Long = Long.MIN_VALUE
    var velocityVector: AnimationVector1D = ZeroVector

    // whether the animation is running or not.
    var isRunning = false

    // represents the current animation value
    var value = 0f

    /**
     * Animates [value] towards zero.
     *
     * [onFrame] is invoked on every frame with how much the value changed during that frame.
     * [onFinish] is invoked after every frame.
     *
     * When the animation ends, the frame time, `velocityVector` and the running flag are reset.
     */
    suspend fun runAnimation(
        onFrame: (Float) -> Unit,
        onFinish: () -> Unit
    ) {
        // Only one run at a time; a second call while isRunning is true throws IllegalStateException.
        if (isRunning) {
            error("animateToZero called while previous animation is running")
        }

        val frameClockCoroutineContext = coroutineContext[MotionDurationScale.Key]
        // Without a time scale in the context, frames play at normal speed.
        val timeScale = frameClockCoroutineContext?.scaleFactor ?: 1f
        try {
            isRunning = true
            do {
                // Values within 0.01 of zero end the frame loop; for example 0.005 stops, 0.02
                // takes another frame.
                if (abs(value) < 0.01f) {
                    break
                }
                withFrameNanos { it: Long ->
                    // Initialize the frame time to the new frame if this is the first frame.
                    if (lastFrameTimeNanos == Long.MIN_VALUE) {
                        lastFrameTimeNanos = it
                    }

                    val playTimeNanos: Long
                    val target = AnimationVector1D(value)
                    val initVelocity = ZeroVector
                    // With time scale 0 the play time is the full duration, so one frame reaches
                    // the end value and the while condition exits.
                    if (timeScale == 0f) { // no time scale: play the whole animation at once
                        playTimeNanos =
                            converter.getDurationNanos(AnimationVector1D(value), initVelocity, velocityVector)
                    } else { // scaled time since the last frame
                        // Example: frames 16,000,000 ns apart with timeScale 2 give a play time of
                        // 8,000,000 ns.
                        playTimeNanos = ((it - lastFrameTimeNanos) / timeScale).roundToLong()
                    }
                    val actualValue = (converter.getValueFromNanos(
                        playTimeNanos,
                        target,
                        initVelocity,
                        velocityVector
                    ) as AnimationVector1D).value
                    velocityVector = converter
                        .getVelocityFromNanos(playTimeNanos, target, initVelocity, this@ZeroAnimationState.velocityVector) as AnimationVector1D
                    lastFrameTimeNanos = it
                    // How much the value moved during this frame
                    val delta = value - actualValue
                    value = actualValue
                    onFrame(delta)
                }
                // Runs after every frame, not only when the animation ends.
                onFinish()
            } while (timeScale != 0f)
            // A value still nonzero after the loop, either below the 0.01 cutoff or after a time
            // scale 0 frame, gets one more frame here.
            if (abs(value) != 0f) {
                withFrameNanos {
                    // The last frame snaps to zero.
                    val delta = value
                    value = 0f
                    onFrame(delta)
                }
                onFinish()
            }
        } finally {
            // Reset even on exception or cancellation, so the next run starts with first-frame
            // initialization.
            lastFrameTimeNanos = Long.MIN_VALUE
            velocityVector = ZeroVector
            isRunning = false
        }
    }

    companion object {
        val ZeroVector: AnimationVector1D = AnimationVector1D(0f)
    }
}
