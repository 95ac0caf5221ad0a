/*
 * Wraps ChoiceButton so that a click first sets the shared selected state to true and then runs
 * the caller's onClick. A caller-supplied GraphicsLayerScope block is applied to the button's
 * layer. No indication is drawn for presses, and the label is passed both as a CharSequence and as
 * a String.
 */
package app.badge

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import app.badge2.AnimatedButtonStyle

class BadgeIconContent(
    val label: CharSequence,
    val selected: MutableState<Boolean>,
    val onClick: () -> Unit,
    val iconShape: Shape,
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource
) {

    @Composable
    operator fun invoke(
        type: AnimatedButtonStyle,
        clipRect: GraphicsLayerScope.() -> Unit,
        icon: @Composable (Color) -> Unit
    ) {
        // clipRect runs inside the graphicsLayer block, so whatever layer properties it sets apply
        // to the whole button.
        val modifier = Modifier.graphicsLayer { clipRect() }
        val text = label.toString()
        // Keyed on selected and onClick, so the click lambda is rebuilt only when either changes.
        // Setting selected before calling onClick means the callback already sees the new
        // selection.
        val onSelect = remember(selected, onClick) {
            {
                selected.value = true
                onClick()
            }
        }
        ChoiceButton(
            onClick = onSelect,
            modifier = modifier,
            shape = iconShape,
            type = type,
            label = label,
            enabled = enabled,
            selected = selected.value,
            interactionSource = interactionSource,
            indication = null,
            icon = icon,
            text = text,
        )
    }
}
