package animation

import checks.StateChecks
import frameclock.ComposerUtils
import frames.FrameAction
import frames.FrameDeltaListener
import listeners.FinishListener
import motion.InitialVelocity
import motion.MotionSpec
import motion.ValueTypes
import motion.VectorizedMotionSpec
import timescale.TimeScaleElement
import timescale.TimeScaleKey
import util.TrackUtils
import kotlin.coroutines.coroutineContext
import kotlin.math.abs

/**
 * Holds a float value and animates it back to zero, one frame at a time.
 */
class ZeroAnimationState(w: MotionSpec) {
    val converter: VectorizedMotionSpec = w.vectorize(ValueTypes.floatConverter)
    /**
     * Long.MIN_VALUE marks that no frame has been seen yet in this run.
     */
    var lastFrameTimeNanos: Long = Long.MIN_VALUE
    var velocityVector: InitialVelocity = ZeroVector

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
        onFrame: FrameDeltaListener,
        onFinish: FinishListener
    ) {
        // Only one run at a time; a second call while isRunning is true goes to StateChecks.fail.
        if (isRunning) {
            StateChecks.fail("animateToZero called while previous animation is running")
        }

        val frameClockCoroutineContext = coroutineContext[TimeScaleKey.KEY] as TimeScaleElement?
        // Without a time scale in the context, frames play at normal speed.
        val timeScale = frameClockCoroutineContext?.timeScale() ?: 1f
        try {
            isRunning = true
            do {
                // Values within 0.01 of zero end the frame loop; for example 0.005 stops, 0.02
                // takes another frame.
                if (abs(value) < 0.01f) {
                    break
                }
                ComposerUtils.frameClock(coroutineContext).withFrame { it: Long ->
                    // Initialize the frame time to the new frame if this is the first frame.
                    if (lastFrameTimeNanos == Long.MIN_VALUE) {
                        lastFrameTimeNanos = it
                    }

                    val playTimeNanos: Long
                    val target = InitialVelocity(value)
                    val initVelocity = ZeroVector
                    // With time scale 0 the play time is the full duration, so one frame reaches
                    // the end value and the while condition exits.
                    if (timeScale == 0f) { // no time scale: play the whole animation at once
                        playTimeNanos =
                            converter.durationNanos(InitialVelocity(value), initVelocity, velocityVector)
                    } else { // scaled time since the last frame
                        // Example: frames 16,000,000 ns apart with timeScale 2 give a play time of
                        // 8,000,000 ns.
                        playTimeNanos = TrackUtils.roundToLong((it - lastFrameTimeNanos) / timeScale)
                    }
                    val actualValue = (converter.valueAtNanos(
                        playTimeNanos,
                        target,
                        initVelocity,
                        velocityVector
                    ) as InitialVelocity).value
                    velocityVector = converter
                        .velocityAtNanos(playTimeNanos, target, initVelocity, this@ZeroAnimationState.velocityVector) as InitialVelocity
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
                ComposerUtils.frameClock(
                    coroutineContext
                ).withFrame(
                    FrameAction(
                        14,
                        this,
                        onFrame
                    )
                )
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
        val ZeroVector: InitialVelocity = InitialVelocity(0f)
    }
}
