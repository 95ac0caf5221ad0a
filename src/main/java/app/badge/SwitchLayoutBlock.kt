package app.badge

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

/**
 * Places the row in a fixed order, and each later placement draws over earlier ones. placeRelative
 * mirrors x in right-to-left layouts.
 */
internal class SwitchLayoutBlock(
    /** The text placeable. */
    private val textPlaceable: Placeable,
    /** The text placeable x. */
    private val textX: Int,
    /** The text placeable y. */
    private val textY: Int,
    /** Width checked against the layout width; x of the icon for [SliderStyle.End]. */
    private val textWidth: Int,
    /** The icon placeable. */
    private val iconPlaceable: Placeable,
    /** The total width of the row; also the x of the label. */
    private val layoutWidth: Int,
    /** Whether the label and the icon may be placed. */
    private val hasIcon: Boolean,
    /** The state deciding what gets placed. */
    private val state: ToggleState,
    /** The label placeable. */
    private val labelPlaceable: Placeable,
    /** The label offset y. */
    private val labelY: Int,
    /** The placeable placed between the label and the icon. */
    private val paddedPlaceable: Placeable,
    /** Its x offset. */
    private val paddedX: Int,
    /** Its y offset. */
    private val paddedY: Int,
    /** The x position of the icon for [SliderStyle.Start]. */
    private val iconX: Int,
    /** The y position of the icon. */
    private val iconY: Int,
) : (PlacementScope) -> Unit {
    override fun invoke(scope: PlacementScope) {
        with(scope) {
            // Placed first so that it draws underneath the others.
            textPlaceable.placeRelative(textX, textY)

            // True when icon and text together need the whole row, e.g. 24 + 80 >= 100.
            val renderLabelAtEnd = iconPlaceable.width + textWidth >= layoutWidth
            val shouldRenderLabelAtStart =
                hasIcon && state.ltr && (!state.isInteractive || !renderLabelAtEnd)
            if (shouldRenderLabelAtStart) {
                // x = layoutWidth puts the label at the far edge of the row.
                labelPlaceable.placeRelative(layoutWidth, labelY)
            }

            paddedPlaceable.placeRelative(paddedX, paddedY)

            // This governs the icon, not the label. It needs hasIcon, isBlocked, and either an
            // interactive state or enough room.
            val shouldRenderLabelAtEnd =
                hasIcon && state.isBlocked.value && (state.isInteractive || !renderLabelAtEnd)
            if (shouldRenderLabelAtEnd) {
                when (state.tint.value) {
                    SliderStyle.Start -> iconPlaceable.placeRelative(iconX, iconY)
                    SliderStyle.End -> iconPlaceable.placeRelative(textWidth, iconY)
                }
            }
        }
    }
}
