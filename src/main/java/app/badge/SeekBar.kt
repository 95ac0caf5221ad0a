/*
 * Builds a horizontal seek bar from four tagged children (thumb, time code, live marker and track)
 * that SeekBarMeasurePolicy places. One SliderState carries data both ways: the input handlers
 * write value and dragValue and receive key events, the thumb reports its width, and the measure
 * policy writes totalWidth back for the tap handler. Taps, keys and drags act only while enabled.
 * A single interaction source feeds both the thumb's focus look and the drag interactions.
 */
package app.badge

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastCoerceIn
import androidx.tv.material3.Text
import app.common.MinComponentHeight
import app.style.StyleHolder
import app.theme.ColorPalette
import app.theme.appTextStyle

/**
 * Horizontal inset that defaultPadding applies on each side.
 */
val spacing = 10.dp

/**
 * Measures and places its child unchanged, then merges descendant semantics into one node and
 * insets the content by spacing on the left and right, so the content gets the slot width less
 * 20.dp.
 */
val defaultPadding = Modifier
    .layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }
    .semantics(mergeDescendants = true) {}
    .padding(horizontal = spacing)

private val defaultColors = SeekBarDefaults.colors()
private val defaultThumbShape = CircleShape
private val defaultThumbSize = DpSize(32.dp, 32.dp)
private val defaultFocusedThumbSize = DpSize(48.dp, 48.dp)
private val defaultTimeCodeTextStyle = appTextStyle(1, ColorPalette.Text, 12.sp)
private val defaultLiveTextStyle = appTextStyle(1, ColorPalette.Text, 8.sp)
private val defaultLiveMarkerSize = DpSize(4.dp, 3.dp)

private val alternativeColors = SeekBarDefaults.alternativeColors()
private val alternativeThumbSize = DpSize(32.dp, 32.dp)
private val alternativeFocusedThumbSize = DpSize(48.dp, 48.dp)
private val alternativeTimeCodeTextStyle = appTextStyle(1, ColorPalette.Text, 12.sp)
private val alternativeLiveTextStyle = appTextStyle(1, ColorPalette.Text, 8.sp)
private val alternativeLiveMarkerSize = DpSize(4.dp, 3.dp)

/**
 * A seek bar is a draggable slider that represents the progress of an operation,
 * with a thumb, a time code and a live marker above the track.
 *
 * @param sliderState [SliderState] that holds the seek-bar state.
 * @param thumbTimeCodeValueMapper A function that maps the current value of the seek bar to a time code string.
 * @param style Style of the seek bar parts.
 * @param modifier Modifiers for the SeekBar element.
 * @param enabled Controls the enabled state of this seek bar.
 *  When `false`, this component will not respond to user input and it will appear visually disabled and disabled to accessibility services.
 * @param interactionSource Source of the interactions of this seek bar.
 */
@Composable
fun SeekBarContent(
    sliderState: SliderState,
    thumbTimeCodeValueMapper: (Float) -> String,
    style: StyleHolder<SeekBarStyle>,
    modifier: Modifier,
    enabled: Boolean,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Focus is read from the same source that focusable writes to, so the thumb box can draw its
    // focused look.
    val isFocused by interactionSource.collectIsFocusedAsState()

    val pointerModifier = if (enabled) {
        // A tap sets value to its x position as a fraction of totalWidth, times duration: with
        // totalWidth 400, a tap at x 100 and duration 60 gives 15. totalWidth is only known after
        // the measure policy has run once.
        Modifier.pointerInput(sliderState, interactionSource) {
            detectTapGestures(onTap = { offset ->
                sliderState.value =
                    inverseLerp(0f, sliderState.totalWidth.toFloat(), offset.x) * sliderState.duration
            })
        }
    } else {
        Modifier
    }
    // Key handling is delegated to the state, and its Boolean result decides whether the event is
    // consumed.
    val keyModifier = if (enabled) Modifier.onKeyEvent { sliderState.onKeyEvent(it) } else Modifier
    // During a drag only dragValue moves; value is written once, from dragValue, when the drag
    // stops. startDragImmediately follows isDragging, so a drag already in progress resumes
    // without waiting for touch slop.
    val dragModifier = Modifier.draggable(
        state = sliderState,
        orientation = Orientation.Horizontal,
        enabled = enabled,
        interactionSource = interactionSource,
        startDragImmediately = sliderState.isDragging,
        onDragStopped = { sliderState.value = sliderState.dragValue },
        reverseDirection = false
    )

    val seekBarStyle = style.value
    // The input modifiers come after defaultPadding, so tap offsets are measured inside the
    // horizontal inset. The progress semantics report value within minValue..maxValue.
    val layoutModifier = modifier
        .sizeIn(minWidth = seekBarStyle.thumbSize.width, minHeight = MinComponentHeight)
        .semantics { if (!enabled) disabled() }
        .then(defaultPadding)
        .progressSemantics(sliderState.value, sliderState.minValue..sliderState.maxValue)
        .focusable(enabled, interactionSource)
        .then(pointerModifier)
        .then(keyModifier)
        .then(dragModifier)

    // A new policy is made only when the state object or enabled changes; value changes reach it
    // through the state it reads while measuring.
    val measurePolicy = remember(sliderState, enabled) {
        SeekBarMeasurePolicy(
            state = sliderState,
            enabled = enabled
        )
    }

    // The measure policy finds each child by layoutId with first, so all four parts must be
    // present.
    Layout(
        modifier = layoutModifier,
        content = {
            Box(
                Modifier.layoutId(SeekBarPart.THUMB)
                    .wrapContentSize()
                    .onSizeChanged { sliderState.thumbWidth = it.width }
            ) {
                SeekBarDefaults.ComposeThumbBox(isFocused, style, null, interactionSource, enabled)
            }
            Box(Modifier.layoutId(SeekBarPart.TIME_CODE), contentAlignment = Alignment.Center) {
                // Shows dragValue while dragging, so the label tracks the finger before value is
                // committed.
                Text(
                    text = thumbTimeCodeValueMapper(
                        if (sliderState.isDragging) sliderState.dragValue else sliderState.value
                    ),
                    style = seekBarStyle.timeCodeTextStyle
                )
            }
            Box(Modifier.wrapContentWidth().layoutId(SeekBarPart.LIVE_MARKER)) {
                SeekBarDefaults.LiveBadge(style, null)
            }
            Box(Modifier.layoutId(SeekBarPart.TRACK)) {
                SeekBarDefaults.TrackBox(sliderState, style, null, enabled)
            }
        },
        measurePolicy = measurePolicy
    )
}

