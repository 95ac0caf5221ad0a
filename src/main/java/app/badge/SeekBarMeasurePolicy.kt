/*
 * Places the seek bar parts on one row. The track is narrowed by one thumb width and shifted right
 * by half of it, so the thumb's centre can reach both track ends without leaving the bounds.
 * Measuring also writes trackHeight and totalWidth into the state, which the tap handler reads.
 * The time code is centred while idle and follows the thumb while dragging.
 */
package app.badge

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset
import androidx.compose.ui.util.fastCoerceIn
import kotlin.math.max
import kotlin.math.roundToInt

internal class SeekBarMeasurePolicy(
    private val state: SliderState,
    private val enabled: Boolean
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Measure thumb
        val thumbPlaceable = measurables.first { it.layoutId == SeekBarPart.THUMB }.measure(constraints)

        // Measure time code
        val timeCodePlaceable = measurables.first { it.layoutId == SeekBarPart.TIME_CODE }.measure(constraints)

        // Measure LiveBadge
        val liveMarkerPlaceable = measurables.first { it.layoutId == SeekBarPart.LIVE_MARKER }.measure(constraints)

        // Measure track with reduced width for the thumb
        val trackBoxConstraints = constraints.offset(horizontal = -thumbPlaceable.width).copy(minHeight = 0)
        // The track gets the incoming constraints minus the thumb width, and may take any height.
        val trackPlaceable = measurables.first { it.layoutId == SeekBarPart.TRACK }.measure(trackBoxConstraints)

        val boxWithConstraintsWidth = thumbPlaceable.width + trackPlaceable.width
        val tallestSize = max(trackPlaceable.height, thumbPlaceable.height)
        state.trackHeight = trackPlaceable.height.toFloat()
        state.totalWidth = boxWithConstraintsWidth

        val trackOffsetX = thumbPlaceable.width / 2
        val trackOffsetY = (tallestSize - trackPlaceable.height) / 2
        val trackWidth = trackPlaceable.width.toFloat()
        val duration = state.duration
        // The value is clamped to minValue..maxValue before it becomes a thumb position.
        val currentValue = if (state.isDragging) {
            state.dragValue.fastCoerceIn(state.minValue, state.maxValue)
        } else {
            state.value.fastCoerceIn(state.minValue, state.maxValue)
        }

        // Fraction
        val offsetXForThumb = (inverseLerp(0f, duration, currentValue) * trackWidth).roundToInt()
        // Thumb x is the value's fraction of duration times the track width: with duration 60,
        // value 15 and a 320 px track, the thumb sits at 80.
        val offsetYForThumb = (tallestSize - thumbPlaceable.height) / 2

        // The time code follows the thumb but stays above the track
        val halfThumbWidth = thumbPlaceable.width / 2
        // Centres the time code over the thumb, clamped to the track span. With a 32 px thumb, a
        // 320 px track and a 60 px label, x runs from 16 to 276, so at thumb x 0 the raw value of
        // -14 becomes 16. coerceIn throws if the label is wider than the track.
        val timeCodeOffsetX = (offsetXForThumb - timeCodePlaceable.width / 2 + halfThumbWidth)
            .coerceIn(halfThumbWidth, trackPlaceable.width - timeCodePlaceable.width + halfThumbWidth)
        val centeredTimeCodeX = boxWithConstraintsWidth / 2 - timeCodePlaceable.width / 2
        // Puts the label's bottom edge at the thumb's top, so y may be negative and the label can
        // draw outside the reported height.
        val timeCodeOffsetY =
            trackPlaceable.height / 2 + (trackOffsetY - timeCodePlaceable.height - thumbPlaceable.height / 2)

        // The live marker is centred over the maxValue point along the track, just above the
        // track's top edge.
        val liveMarkerOffsetX =
            (inverseLerp(0f, state.duration, state.maxValue) * trackPlaceable.width).roundToInt() +
                trackOffsetX - liveMarkerPlaceable.width / 2
        val liveMarkerOffsetY = trackOffsetY - liveMarkerPlaceable.height

        return layout(boxWithConstraintsWidth, tallestSize) {
            trackPlaceable.placeRelative(trackOffsetX, trackOffsetY)
            liveMarkerPlaceable.placeRelative(liveMarkerOffsetX, liveMarkerOffsetY)
            timeCodePlaceable.placeRelative(
                if (state.isDragging) timeCodeOffsetX else centeredTimeCodeX,
                timeCodeOffsetY
            )
            // When disabled, the thumb is measured but not placed, so it doesn't show.
            if (enabled) {
                thumbPlaceable.placeRelative(offsetXForThumb, offsetYForThumb)
            }
        }
    }
}
