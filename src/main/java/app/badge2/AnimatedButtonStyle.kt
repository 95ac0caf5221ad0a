/*
 * Maps a button's enabled, selected and interaction state to animated background, text and
 * icon-tint colours taken from the StateColors sets it is built with. Each public colour method
 * calls animateStateColor with its own transition label and a selector that picks one field of the
 * chosen StateColors. That helper keeps a snapshot list of in-progress interactions, which a
 * coroutine fills by collecting from the InteractionSource. It springs to a new colour whenever
 * the latest interaction changes.
 */
package app.badge2

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.badge.ControlMarker
import app.badge.IconPosition
import app.badge.StateColors

/**
 * selectedColors and pressedColors are optional. Without them, a selected button falls through to
 * the later rules and a pressed one uses hoveredColors.
 */
public abstract class AnimatedButtonStyle(val originalSize: ControlMarker, val iconGravity: IconPosition = IconPosition.START, val paddingValues: PaddingValues = PaddingValues(28.dp, 8.dp, 28.dp, 8.dp), val hoveredColors: StateColors, val disabledColors: StateColors, val defaultColors: StateColors, val selectedColors: StateColors? = null, val pressedColors: StateColors? = null) {

    /**
     * Animates the background colour. The order of precedence is: disabled, then hover or focus as
     * latest interaction, press, selected, hovered source, and finally default.
     */
    @Composable
    public fun backgroundColor(enabled: Boolean, selected: Boolean? = null, interactionSource: InteractionSource): State<Color> =
        animateStateColor(enabled, selected, interactionSource, "backgroundColorTransitionUpdate", true) { it.backgroundColor }

    /**
     * Same rules as backgroundColor, applied to the text colours, with its own transition label.
     */
    @Composable
    public fun contentColor(enabled: Boolean, selected: Boolean? = null, interactionSource: InteractionSource): State<Color> =
        animateStateColor(enabled, selected, interactionSource, "contentColorTransitionUpdate", true) { it.textColor }

    /**
     * Unlike the other two, this ignores selection and the hovered-source state. Only disabled, a
     * last hover, focus or press interaction, or the default set decide the tint.
     */
    @Composable
    public fun iconTint(enabled: Boolean, interactionSource: InteractionSource): State<Color> =
        animateStateColor(enabled, null, interactionSource, "iconTintTransitionUpdate", false) { it.iconTint }

    @Composable
    private fun animateStateColor(
        enabled: Boolean,
        selected: Boolean?,
        interactionSource: InteractionSource,
        label: String,
        followsHover: Boolean,
        colorOf: (StateColors) -> Color,
    ): State<Color> {
        // Remembered per call site, so each colour method keeps its own copy of the interaction
        // list.
        val interactions = remember { SnapshotStateList<Interaction>() }
        val isHovered = interactionSource.collectIsHoveredAsState()
        LaunchedEffect(interactionSource) { collectButtonInteractions(interactionSource, interactions) }
        // The target state is the most recently added interaction still in progress, or null when
        // there is none. For example, hover then press gives the press, and when the press ends
        // the hover becomes the target again.
        val transition = updateTransition(interactions.lastOrNull(), label)
        return transition.animateColor(transitionSpec = { spring() }, label = label) { interaction ->
            val colors = when {
                !enabled -> disabledColors
                interaction is HoverInteraction || interaction is FocusInteraction -> hoveredColors
                interaction is PressInteraction -> pressedColors ?: hoveredColors
                // Reached only when the latest interaction is not a hover, focus or press. So a
                // button hovered through an interaction still shows hoveredColors even when it is
                // selected.
                followsHover && selected == true && selectedColors != null -> selectedColors
                followsHover && isHovered.value -> hoveredColors
                else -> defaultColors
            }
            colorOf(colors)
        }
    }

    /**
     * Keeps [interactions] to the hover, focus and press interactions still in progress: each end
     * removes its start.
     */
    private suspend fun collectButtonInteractions(
        interactionSource: InteractionSource,
        interactions: SnapshotStateList<Interaction>
    ) {
        interactionSource.interactions.collect(interaction.InteractionCollector(interactions, 0))
    }
}
