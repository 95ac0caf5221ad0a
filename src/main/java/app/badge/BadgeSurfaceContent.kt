/*
 * Forwards all of its fields except textStyle unchanged to BadgeContentLayout and invokes that
 * layout inside ProvideTextStyle(textStyle). textStyle is the only field beyond the layout's own
 * parameters and is used only for that call.
 */
package app.badge

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.badge2.AnimatedButtonStyle

class BadgeSurfaceContent(
    val textStyle: TextStyle,
    val layoutMode: LayoutMode,
    val badgeType: AnimatedButtonStyle,
    val spacing: Dp,
    val showProgress: Boolean,
    val interactionSource: MutableInteractionSource,
    val icon: @Composable (Color) -> Unit,
    val label: @Composable (Float) -> Unit,
    val isFocused: State<Boolean>,
    val labelAlpha: State<Float>,
    val progressAlpha: State<Float>
) {

    @Composable
    operator fun invoke() {
        ProvideTextStyle(textStyle) {
            // A fresh BadgeContentLayout is built on each pass and invoked at once; since it keeps
            // no state, rebuilding it loses nothing.
            BadgeContentLayout(
                layoutMode = layoutMode,
                badgeType = badgeType,
                spacing = spacing,
                showProgress = showProgress,
                interactionSource = interactionSource,
                icon = icon,
                label = label,
                isFocused = isFocused,
                labelAlpha = labelAlpha,
                progressAlpha = progressAlpha
            ).invoke()
        }
    }
}
