/*
 * Holds the mutable state of a seek slider as Compose state, so readers recompose on change: a
 * target and a current value in the domain 0..maxWidth, an allowed sub-range, pixel drag offsets,
 * and enabled, active and seek-state flags. A drag flows through updateOffsets, which turns a
 * pixel delta into a value and hands it to setCurrentValue. That method clamps the value into the
 * allowed range and reports through onSeek, onDragValueChanged and onSeekStateChanged.
 * setTargetValue clamps the same way and reports reaching the end, and changes to the active flag
 * pass through runIfSeekAllowed, which can refuse them.
 */
package app.badge

import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.util.lerp
import callbacks.SliderCallback
import kotlin.math.max
import kotlin.math.min
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler.SeekState

class SliderState(
    id: String,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Float,
    enabled: Boolean,
    initialSeekState: SeekState,
    thumbSize: Float,
    ltrHint: Boolean,
    seekState: SliderSeekState,
    onDragStart: (Float) -> Unit,
    onSeekFinished: (Float) -> Unit,
    onSeek: (Float) -> Unit,
    onDragStateChanged: () -> Unit,
    onBlocked: () -> Unit,
    onDragValueChanged: (Float) -> Unit,
    onSeekStateChanged: (Boolean) -> Unit,
) {
    var counter: Int = 0

    val thumbSize: Float = thumbSize
    val ltr: Boolean = ltrHint
    val seekState: SliderSeekState = seekState
    val onDragStart: (Float) -> Unit = onDragStart
    val onSeekFinished: (Float) -> Unit = onSeekFinished
    val onSeek: (Float) -> Unit = onSeek
    val onDragStateChanged: () -> Unit = onDragStateChanged
    val onBlocked: () -> Unit = onBlocked
    val onDragValueChanged: (Float) -> Unit = onDragValueChanged
    val onSeekStateChanged: (Boolean) -> Unit = onSeekStateChanged

    /**
     * targetValue and currentValue both start at the constructor value; the drag maths starts from
     * the target, while the current value is the clamped result.
     */
    val targetValue: MutableFloatState = mutableFloatStateOf(value)

    val currentValue: MutableFloatState = mutableFloatStateOf(value)

    val valueRange: MutableState<ClosedFloatingPointRange<Float>> = mutableStateOf(valueRange)

    /**
     * Set from the steps argument; it is the upper bound of the value domain in every clamp and
     * pixel conversion below.
     */
    val maxWidth: MutableFloatState = mutableFloatStateOf(steps)

    val enabledState: MutableState<Boolean> = mutableStateOf(enabled)

    val currentSeekState: MutableState<SeekState> = mutableStateOf(initialSeekState)

    val activeState: MutableState<Boolean> = mutableStateOf(false)

    val tickFractions: MutableState<List<Float>> = mutableStateOf(emptyList())

    /**
     * Value ranges in which runIfSeekAllowed refuses the action and calls onDragStateChanged
     * instead.
     */
    val stopFractions: MutableState<List<ClosedFloatingPointRange<Float>>> = mutableStateOf(emptyList())

    val gestureHelper: MutatorMutex = MutatorMutex()

    /**
     * The pixel maths in updateOffsets uses trackSize (track length) and dimensions (thumb size,
     * declared below).
     */
    val layoutSync: MutableFloatState = mutableFloatStateOf(0.0f)

    val trackSize: MutableIntState = mutableIntStateOf(0)

    /**
     * Both lerp ends are 0, so for any finite fraction the accumulated drag offset starts at zero.
     */
    val pendingOffset: MutableFloatState =
        mutableFloatStateOf(lerp(0.0f, 0.0f, inverseLerp(0.0f, maxWidth.floatValue, value)))

    /**
     * Extra pixels that updateOffsets folds into pendingOffset once and then resets to 0.
     */
    val overscroll: MutableFloatState = mutableFloatStateOf(0.0f)

    var scale: Float = 1.0f

    /**
     * It is built during construction, so ready, interactive, dimensions and onGestureEnd,
     * declared below, are not yet initialised if SliderGestureListener's constructor reads them.
     */
    val gestureListener: SliderGestureListener = SliderGestureListener(this)

    /**
     * While false, guarded actions are refused with onBlocked.
     */
    var ready: Boolean = true

    val interactive: MutableState<Boolean> = mutableStateOf(false)

    val dimensions: MutableFloatState = mutableFloatStateOf(0.0f)

    val onGestureEnd = SliderCallback(this, 3)

    // Runs the action unless seeking is blocked or the current value lies inside one of the stop ranges.
    fun runIfSeekAllowed(action: () -> Unit, checkBlocked: Boolean) {
        // Checks are skipped when checkBlocked is false or the slider is interactive; otherwise an
        // unready slider reports onBlocked before the stop ranges are even checked.
        if (checkBlocked && !isInteractive()) {
            if (!ready) {
                onBlocked()
                return
            }
            for (range in stopFractions.value) {
                if (currentValue.floatValue in range) {
                    onDragStateChanged()
                    return
                }
            }
        }
        action()
    }

    /**
     * The thumb centre can move between thumb/2 and size - thumb/2, e.g. a 200 px track with a 20
     * px thumb spans 10..190. A track narrower than the thumb collapses both ends to 0. The new
     * value is the target's pixel position plus all drag accumulated so far, mapped back into
     * 0..maxWidth.
     */
    fun updateOffsets(delta: Float) {
        val size = trackSize.intValue.toFloat()
        val thumb = dimensions.floatValue
        val max = max(size - thumb / 2.0f, 0.0f)
        val min = min(thumb / 2.0f, max)
        val offset = pendingOffset.floatValue + delta
        pendingOffset.floatValue = overscroll.floatValue + offset
        overscroll.floatValue = 0.0f
        val start = lerp(min, max, inverseLerp(0.0f, maxWidth.floatValue, targetValue.floatValue))
        val newOffset = pendingOffset.floatValue + start
        val newValue = lerp(0.0f, maxWidth.floatValue, inverseLerp(min, max, newOffset))
        // When the drag leaves the value equal to the target, setCurrentValue and its callbacks
        // are skipped.
        if (newValue == targetValue.floatValue) return
        setCurrentValue(newValue)
    }

    /**
     * Clamps the configured range end into 0..maxWidth, e.g. a range of -5..150 with maxWidth 100
     * becomes 0..100.
     */
    fun getRangeEnd(): Float =
        valueRange.value.endInclusive.coerceAtLeast(0.0f).coerceAtMost(maxWidth.floatValue)

    fun getRangeStart(): Float =
        valueRange.value.start.coerceAtLeast(0.0f).coerceAtMost(maxWidth.floatValue)

    fun isInteractive(): Boolean = interactive.value

    /**
     * The callbacks fire only when the raw value differs from the stored one. onSeek always gets
     * the clamped value; a raw value below the range start also calls onDragValueChanged, and one
     * at or past the end calls onSeekStateChanged(true). With range 0..100 and current 50, setting
     * 120 calls onSeek(100) and onSeekStateChanged(true), then stores 100.
     */
    fun setCurrentValue(value: Float) {
        val rangeStart = getRangeStart()
        val rangeEnd = getRangeEnd()
        var clamped = if (value < rangeStart) rangeStart else value
        if (clamped > rangeEnd) {
            clamped = rangeEnd
        }

        if (value != currentValue.floatValue) {
            this.onSeek(clamped)
            if (value < getRangeStart())
                this.onDragValueChanged(clamped)
            else
                if (value >= getRangeEnd()) {
                    this.onSeekStateChanged(true)
                }
        }

        this.currentValue.floatValue = clamped
    }

    /**
     * The active flag changes only if runIfSeekAllowed lets the action through.
     */
    fun updateActive(isActivated: Boolean, checkBlocked: Boolean) {
        runIfSeekAllowed({ activeState.value = isActivated }, checkBlocked)
    }

    /**
     * Clamps into the allowed range; when a non-interactive slider's target moves onto the range
     * end, onSeekStateChanged(false) is reported before the new target is stored.
     */
    fun setTargetValue(value: Float) {
        var value = value
        val rangeStart = getRangeStart()
        val rangeEnd = getRangeEnd()
        if (value < rangeStart) {
            value = rangeStart
        }
        if (value > rangeEnd) {
            value = rangeEnd
        }
        if (value != this.targetValue.floatValue && !isInteractive()
            && value >= getRangeEnd()) {
            this.onSeekStateChanged(false)
        }
        this.targetValue.floatValue = value
    }
}
