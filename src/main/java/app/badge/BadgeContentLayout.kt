/*
 * Lays out a badge's icon and label inside a centered box, as a row or a column depending on the
 * style's icon position, and can overlay a fading progress spinner on top. The caller supplies the
 * icon and label as composable slots. The icon slot receives the style's icon colour for the
 * current focus and interaction. The label slot receives the current label alpha. Focus and both
 * alphas are State objects read during invoke, so a change in any of them recomposes this layout.
 */
package app.badge

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.badge2.AnimatedButtonStyle
import app.theme.ColorPalette

/**
 * Holds no state of its own; each invoke rebuilds the whole layout from these constructor values.
 */
class BadgeContentLayout(
    val layoutMode: LayoutMode,
    val badgeType: AnimatedButtonStyle,
    val spacing: Dp,
    val showProgress: Boolean,
    val interactionSource: MutableInteractionSource,
    val icon: @Composable (Color) -> Unit,
    val label: @Composable (Float) -> Unit,
    val isFocused: State<Boolean>,
    val labelAlpha: State<Float>,
    val progressAlpha: State<Float>,
) {

    @Composable
    operator fun invoke() {
        // A FillLayoutMode stretches the box to the parent's width; any other mode wraps the
        // content.
        val sizeModifier = if (layoutMode is FillLayoutMode) Modifier.fillMaxWidth() else Modifier.wrapContentWidth()
        Box(
            modifier = sizeModifier.padding(badgeType.paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // The <= test depends on IconPosition's ordering, with START and END at or before END
            // and TOP and BOTTOM after it; reordering its values changes which branch runs.
            val position = badgeType.iconGravity
            // START/END place the icon beside the label, TOP/BOTTOM above or below it
            if (position <= IconPosition.END) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The colour is looked up once per pass and shared by whichever side draws the
                    // icon, so both sides show the same focus and press colour.
                    val iconColor = badgeType.colors(isFocused.value, interactionSource).iconColor.value
                    if (position == IconPosition.START) {
                        icon(iconColor)
                    }
                    // The label always sits between the two optional icon slots, so only one icon
                    // appears for a given position.
                    label(labelAlpha.value)
                    if (position == IconPosition.END) {
                        icon(iconColor)
                    }
                }
            } else {
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Same colour lookup as in the row branch.
                    val iconColor = badgeType.colors(isFocused.value, interactionSource).iconColor.value
                    if (position == IconPosition.TOP) {
                        icon(iconColor)
                    }
                    label(labelAlpha.value)
                    if (position == IconPosition.BOTTOM) {
                        icon(iconColor)
                    }
                }
            }
            // Drawn after the row or column in the same Box, so the spinner sits centered on top
            // of them; progressAlpha and labelAlpha are separate, so each can be faded
            // independently.
            if (showProgress) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .testTag("loading indicator")
                        .size(24.dp)
                        .alpha(progressAlpha.value)
                        .align(Alignment.Center),
                    color = ColorPalette.Grey900,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}
