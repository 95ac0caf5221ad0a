/*
 * Holds one of three actions chosen by constructor, with kind recording which one and the shared
 * untyped fields holding that constructor's values. invoke casts the receiver and fields back
 * according to kind. Kind 1 adds catalog rows to a TvLazyListScope, and kind 2 paints a slider
 * track on a DrawScope as bars for the out-of-range ends, the active span, the inactive remainder
 * and optional markers. Passing values with the wrong kind or receiver type fails at the casts
 * with ClassCastException.
 */
package app.compose3

import app.badge.SeekBar
import androidx.compose.runtime.MutableIntState as ItemProvider
import app.badge.SliderDimensions
import app.badge.SliderState
import app.badge.ToggleComposables
import app.purchase2.CatalogRowContent
import app.seekbar.SeekBarTokens
import app.theme.SliderColors
import app.badge.SliderStyle
import app.ui.detail.IndexAccessLambda

class SwitchContentLambda : (Any?) -> Unit {
    /**
     * Set to 0, 1 or 2 by the constructor used; invoke treats any value other than 0 and 1 as the
     * slider case.
     */
    val kind: Int
    val trackState: Any?
    val payload: Any?
    val flagOrType: Boolean

    constructor(sliderState: SliderState, sliderStyle: SliderStyle, enabled: Boolean) {
        kind = 2
        trackState = sliderState
        payload = sliderStyle
        flagOrType = enabled
    }

    constructor(items: List<Any?>, enabled: Boolean, onItemClick: (Any?) -> Unit) {
        kind = 1
        trackState = items
        flagOrType = enabled
        payload = onItemClick
    }

    constructor(enabled: Boolean, itemsState: MutableState<List<Any?>>, selectedIndex: ItemProvider) {
        kind = 0
        flagOrType = enabled
        trackState = itemsState
        payload = selectedIndex
    }

    override fun invoke(receiver: Any?) {
        val enabled = flagOrType
        when (kind) {
            0 -> {
                val itemsState = trackState as MutableState<List<Any?>>
                val itemCount = itemsState.value.size
                val selectedIndex = payload as ItemProvider
                val index = selectedIndex.intValue
                if (index >= 0 && index < itemCount && enabled) {
                    itemsState.value[selectedIndex.intValue]
                }
            }

            1 -> {
                // Kind 1 needs a TvLazyListScope receiver. items.size, an IndexAccessLambda over
                // the list and a ComposableLambdaImpl2 wrapping CatalogRowContent go to scope.o,
                // the same shape TvListBuilder uses with FocusableItemContent.
                val scope = receiver as TvLazyListScope
                val items = trackState as List<Any?>
                val itemCount = items.size
                val indexAccessLambda = IndexAccessLambda<Any>(6, items)
                val manageRecentPanel = payload as (Any?) -> Unit
                val catalogContent = CatalogRowContent(items, enabled, manageRecentPanel)
                scope.o(
                    itemCount,
                    indexAccessLambda,
                    ComposableLambdaImpl2(-1091073711, catalogContent, true)
                )
            }

            else -> {
                val drawScope = receiver as DrawScope
                val sliderState = trackState as SliderState
                var currentValue = sliderState.currentValue.floatValue
                var rangeStart = sliderState.getRangeStart()
                var rangeEnd = sliderState.getRangeEnd()
                val maxWidth = sliderState.maxWidth.floatValue
                val showMarkers = sliderState.hasError.value as Boolean
                val tickFractions = sliderState.tickFractions.value as Collection<ClosedFloatingPointRange<Float>>
                val stopFractions = sliderState.stopFractions.value as List<ClosedFloatingPointRange<Float>>
                val segments = stopFractions + tickFractions
                val sliderStyle = payload as SliderStyle
                val colors = sliderStyle.colors as SliderColors
                val dimensions = sliderStyle.dimensions as SliderDimensions
                val trackHeight = SeekBarTokens.trackHeight

                // Both range ends are clamped into 0..maxWidth first. For example, with maxWidth
                // 100 a rangeEnd of 120 becomes 100 and a rangeStart of -5 becomes 0.
                if (rangeStart < 0.0f) rangeStart = 0.0f
                if (rangeStart > maxWidth) rangeStart = maxWidth

                if (rangeEnd < 0.0f) rangeEnd = 0.0f
                if (rangeEnd > maxWidth) rangeEnd = maxWidth

                val rangeStartFraction = SeekBar.fraction(0.0f, maxWidth, rangeStart)
                val rangeEndFraction = SeekBar.fraction(0.0f, maxWidth, rangeEnd)

                // currentValue is kept within the clamped range: with rangeStart 20 and rangeEnd
                // 80, a value of 95 is passed to fraction as 80 and a value of 10 as 20.
                if (currentValue < rangeStart) currentValue = rangeStart
                val currentFraction = SeekBar.fraction(0.0f, maxWidth, if (!(currentValue > rangeEnd)) currentValue else rangeEnd)

                val startX = 0.0f
                // endX is the upper 32 bits of drawScope.d() read back as a Float, which is the x
                // half under the packing described below. Every x position is scaled linearly
                // between 0 and endX, so endX 400 and a fraction of 0.25 give x = 100.
                val endX = Float.fromBits((drawScope.d() shr 32).toInt())
                val rangeStartX = (endX - startX) * rangeStartFraction + startX
                val rangeEndX = (endX - startX) * rangeEndFraction + startX
                val currentX = (endX - startX) * currentFraction + startX
                val trackHeightPx = drawScope.d0(trackHeight)
                val outOfRangeColor = colors.outOfRangeColor
                val disabledColor = colors.disabledColor

                // Offsets and sizes are packed as (x shl 32) or y, like Compose's Offset and Size
                if (startX < rangeStartX) {
                    // The y half is masked with 0xffffffffL because toLong sign-extends the raw
                    // bits of a negative Float, which would otherwise set every bit of the x half.
                    // The x half needs no mask because shl 32 drops the extended bits.
                    val size = ((rangeStartX - startX).toRawBits().toLong() shl 32) or
                        (trackHeightPx.toRawBits().toLong() and 0xffffffffL)
                    // 0L packs x = 0 and y = 0, since 0.0f has all-zero raw bits. Every bar except
                    // the markers takes disabledColor when enabled is false.
                    ToggleComposables.drawBar(drawScope, 0L, size, if (enabled) outOfRangeColor else disabledColor)
                }

                if (rangeEndX < endX) {
                    val offset = (rangeEndX.toRawBits().toLong() shl 32) or
                        (0.0f.toRawBits().toLong() and 0xffffffffL)
                    val size = ((endX - rangeEndX).toRawBits().toLong() shl 32) or
                        (trackHeightPx.toRawBits().toLong() and 0xffffffffL)
                    ToggleComposables.drawBar(drawScope, offset, size, if (enabled) outOfRangeColor else disabledColor)
                }

                // The active bar spans rangeStartX to rangeEndX. The inactive bar drawn next
                // covers currentX to rangeEndX inside that span, so if later bars paint over
                // earlier ones, only rangeStartX to currentX keeps the active colour.
                ToggleComposables.drawBar(
                    drawScope,
                    (rangeStartX.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL),
                    ((rangeEndX - rangeStartX).toRawBits().toLong() shl 32) or
                        (trackHeightPx.toRawBits().toLong() and 0xffffffffL),
                    if (enabled) colors.activeTrackColor else disabledColor
                )

                ToggleComposables.drawBar(
                    drawScope,
                    (currentX.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL),
                    ((rangeEndX - currentX).toRawBits().toLong() shl 32) or
                        (trackHeightPx.toRawBits().toLong() and 0xffffffffL),
                    if (enabled) colors.inactiveTrackColor else disabledColor
                )

                // Markers appear only when enabled and hasError are both true. segments lists
                // stopFractions before tickFractions, and unlike the range ends, their ends are
                // not clamped to 0..maxWidth before scaling.
                if (enabled && showMarkers) {
                    for (segment in segments) {
                        val startFraction = SeekBar.fraction(0.0f, maxWidth, segment.start)
                        val endFraction = SeekBar.fraction(0.0f, maxWidth, segment.endInclusive)
                        val markerStartX = (endX - startX) * startFraction + startX
                        val markerEndX = (endX - startX) * endFraction + startX
                        // A zero-length segment is drawn with the minimum marker width
                        val markerWidth = if (markerStartX == markerEndX) {
                            drawScope.d0(dimensions.markerWidth)
                        } else {
                            markerEndX - markerStartX
                        }
                        val offset = (markerStartX.toRawBits().toLong() shl 32) or
                            (0.0f.toRawBits().toLong() and 0xffffffffL)
                        val size = (markerWidth.toRawBits().toLong() shl 32) or
                            (trackHeightPx.toRawBits().toLong() and 0xffffffffL)
                        ToggleComposables.drawBar(drawScope, offset, size, colors.markerColor)
                    }
                }
            }
        }
    }
}
