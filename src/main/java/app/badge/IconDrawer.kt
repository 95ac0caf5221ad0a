/*
 * Draws a two-layer circular icon: a full-size highlight circle when both active and focused, then
 * an inset circle in the active or inactive color of the IconPair in the triple's second slot.
 */
package app.badge

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.controls.IconPair

private class IconDrawer(
    private val isActive: Boolean,
    private val isFocused: Boolean,
    private val iconPair: Triple<*, IconPair, SliderStyle>,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val icons = iconPair.second
            val styles = iconPair.third

            if (isActive && isFocused) {
                drawCircle(
                    color = icons.highlightColor,
                )
            }

            // Half the start-to-end x distance, so styles 16.dp apart inset each side by 8.dp.
            val margin = (styles.end.x - styles.start.x).toPx() / 2
            this.drawContext.transform.inset(margin, margin, margin, margin)
            try {
                drawCircle(
                    color = if (isActive) {
                        icons.activeColor
                    } else {
                        icons.inactiveColor
                    },
                )
            } finally {
                this.drawContext.transform.inset(-margin, -margin, -margin, -margin)
            }
        }
    }
}
