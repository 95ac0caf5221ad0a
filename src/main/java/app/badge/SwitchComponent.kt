/*
 * Draws a switch as a rounded track with a round thumb that slides between two fixed pixel
 * positions. SwitchContent turns the checked flag into a target offset and keeps the thumb
 * position in an Animatable. Each time checked changes, it launches a ToggleAnimationCoroutine to
 * tween the thumb there. It sizes the track box, adds toggle handling only when a callback is
 * given, and passes the animated state, the colours and the shared interaction source to
 * SwitchThumb. SwitchThumb picks track, border and thumb colours from enabled and checked, places
 * the thumb and draws the press ripple on it.
 */
package app.badge

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.palette.LightPalette
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Provides render composables for switches.
 */
internal object SwitchComponent {

    /** Switch dimensions. */
    private val thumbDiameter = 18.dp
    /**
     * The track is 45dp by 26dp, so a centred 18dp thumb has 4dp of clearance above and below.
     */
    private val trackWidth = 45.dp
    private val trackHeight = 26.dp
    /**
     * Start offset of the checked thumb: 45 - 18 - (26 - 18) / 2 = 23dp, which leaves the same 4dp
     * gap at the end that thumbPaddingStart leaves at the start.
     */
    private val thumbTravel = trackWidth - thumbDiameter - (trackHeight - thumbDiameter) / 2
    /**
     * Stroke width of the track outline, and also the pressed thumb's distance from the track's
     * start when unchecked.
     */
    private val outlineWidth = 2.dp
    /**
     * Used only for the ripple around the thumb, giving it a 20dp radius.
     */
    private val minTouchSize = 40.dp

    /** Animation spec for the thumb animation. */
    internal val thumbAnimationSpec = TweenSpec<Float>(durationMillis = 100)

    /**
     * Renders the switch. With onCheckedChange null it is display-only: no toggle semantics, no
     * click handling and no minimum touch size. The default disabled colours are half-transparent
     * palette colours composited over the theme surface colour.
     */
    @Composable
    fun SwitchContent(
        checked: Boolean,
        onCheckedChange: ((Boolean) -> Unit)?,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: ToggleSwitchColors =
            ToggleSwitchColors(
                LightPalette.White,
                LightPalette.Accent,
                Color.Transparent,
                LightPalette.Neutral,
                LightPalette.Grey350,
                LightPalette.Grey350,
                LightPalette.White.copy(alpha = 0.5f)
                    .compositeOver(MaterialTheme.colorScheme.surface),
                LightPalette.Grey350.copy(alpha = 0.5f)
                    .compositeOver(MaterialTheme.colorScheme.surface),
                Color.Transparent,
                LightPalette.NeutralMuted.copy(alpha = 0.5f)
                    .compositeOver(MaterialTheme.colorScheme.surface),
                LightPalette.Grey350.copy(alpha = 0.5f)
                    .compositeOver(MaterialTheme.colorScheme.surface),
                Color.Transparent,
            ),
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    ) {
        // Thumb positions are kept in pixels relative to the track.
        val thumbPaddingStart = (trackHeight - thumbDiameter) / 2
        // Unchecked thumb offset: 4dp in pixels, which is 8px at density 2.
        val minBound = with(LocalDensity.current) { thumbPaddingStart.toPx() }
        // Checked thumb offset: 23dp in pixels, which is 46px at density 2.
        val maxBound = with(LocalDensity.current) { thumbTravel.toPx() }
        // The mapping is remembered per pair of bounds, so a density change yields a new one.
        val valueToOffset =
            remember<(Boolean) -> Float>(minBound, maxBound) {
                { value -> if (value) maxBound else minBound }
            }
        val targetValue = valueToOffset(checked)

        // The state of the thumb position.
        val thumbPosition = remember { Animatable(targetValue) }
        val coroutineScope = rememberCoroutineScope()

        // Keyed on checked, so each flip launches a new tween from wherever the thumb currently
        // is. Animatable cancels a tween that is still running before starting the next. Nothing
        // needs cleanup, hence the empty onDispose.
        DisposableEffect(checked) {
            coroutineScope.launch { ToggleAnimationCoroutine(thumbPosition, targetValue)(this) }
            onDispose {}
        }

        val toggleableModifier =
            if (onCheckedChange != null) {
                // No indication here because the same interaction source is handed to SwitchThumb,
                // which draws the ripple on the thumb rather than over the whole box.
                Modifier.toggleable(
                    value = checked,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    role = Role.Switch,
                    onValueChange = onCheckedChange,
                )
            } else {
                Modifier
            }

        // The box may be enlarged to the minimum touch size, and wrapContentSize centres the track
        // inside it. requiredSize keeps the track at 45dp by 26dp whatever constraints arrive.
        Box(
            modifier =
                modifier.testTag("switch")
                    .then(
                        if (onCheckedChange != null) Modifier.minimumInteractiveComponentSize()
                        else Modifier
                    )
                    .then(toggleableModifier)
                    .wrapContentSize(Alignment.Center)
                    .requiredSize(trackWidth, trackHeight)
        ) {
            // The Dp padding goes in as minBound, and CircleShape serves as the RoundedCornerShape
            // the thumb expects.
            SwitchThumb(
                checked,
                enabled,
                colors,
                thumbPosition.asState(),
                interactionSource,
                CircleShape,
                thumbPaddingStart,
            )
        }
    }

    /**
     * Declared on BoxScope so it can centre the track in the caller's box. thumbValue is the
     * thumb's start offset in pixels, and reading it here makes this composable recompose on each
     * animation frame.
     */
    @Composable
    fun BoxScope.SwitchThumb(
        checked: Boolean,
        enabled: Boolean,
        colors: ToggleSwitchColors,
        thumbValue: State<Float>,
        interactionSource: MutableInteractionSource,
        thumbShape: RoundedCornerShape,
        minBound: Dp,
    ) {
        // The colour is chosen by enabled first, then by checked. The border and thumb colours
        // below follow the same four-way choice.
        val trackColor by
            rememberUpdatedState(
                if (enabled) {
                    if (checked) colors.checkedTrackColor else colors.uncheckedTrackColor
                } else {
                    if (checked) colors.disabledCheckedTrackColor
                    else colors.disabledUncheckedTrackColor
                }
            )
        // True while a press from the toggleable modifier is in progress on the shared source.
        val isPressed by interactionSource.collectIsPressedAsState()

        val thumbValueDp = with(LocalDensity.current) { thumbValue.value.toDp() }
        val thumbSize =
            (thumbValueDp - minBound) / (thumbTravel - minBound) * (thumbDiameter - thumbDiameter) +
                thumbDiameter

        // While pressed the thumb sits just inside the outline at its current end.
        val thumbOffset =
            if (isPressed) {
                // With the sizes above, checked gives 21dp instead of the resting 23dp, and
                // unchecked gives 2dp instead of the resting 4dp. The switch to this offset is
                // immediate, not animated.
                with(LocalDensity.current) {
                    (if (checked) thumbTravel - outlineWidth else outlineWidth).toPx()
                }
            } else {
                // When not pressed, the animated pixel offset is used as is.
                thumbValue.value
            }

        val trackShape = CircleShape
        val borderColor by
            rememberUpdatedState(
                if (enabled) {
                    if (checked) colors.checkedBorderColor else colors.uncheckedBorderColor
                } else {
                    if (checked) colors.disabledCheckedBorderColor
                    else colors.disabledUncheckedBorderColor
                }
            )

        // Border comes before background in the modifier chain, so the outline is drawn on top of
        // the fill at the track's edge.
        Box(
            modifier =
                Modifier.align(Alignment.Center)
                    .width(trackWidth)
                    .height(trackHeight)
                    .border(outlineWidth, borderColor, trackShape)
                    .background(trackColor, trackShape)
        ) {
            // Color of the thumb
            val thumbColor by
                rememberUpdatedState(
                    if (enabled) {
                        if (checked) colors.checkedThumbColor else colors.uncheckedThumbColor
                    } else {
                        if (checked) colors.disabledCheckedThumbColor
                        else colors.disabledUncheckedThumbColor
                    }
                )
            // The thumb is aligned to the track's start and shifted by thumbOffset pixels,
            // rounded. The ripple is attached after the offset so it follows the thumb; it is
            // unbounded and leaves its colour unspecified.
            Box(
                modifier =
                    Modifier.align(Alignment.CenterStart)
                        .offset { IntOffset(thumbOffset.roundToInt(), 0) }
                        .indication(
                            interactionSource,
                            ripple(
                                bounded = false,
                                radius = minTouchSize / 2,
                                color = Color.Unspecified,
                            ),
                        )
                        .size(thumbSize)
                        .background(thumbColor, thumbShape),
                contentAlignment = Alignment.Center,
            ) {}
        }
    }
}
