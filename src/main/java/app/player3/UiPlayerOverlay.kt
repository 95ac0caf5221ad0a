/*
 * Bundles the player overlay's state: whether it can show, its controls, and optional message,
 * bottom box, marker and panel.
 */
package app.player3

import net.soldenia.core.model.player.v2.UiPanel

data class UiPlayerOverlay(
    val canShow: Boolean,
    val controls: UiPlayerOverlayControls,
    val message: PlayerMessage?,
    val programTopBox: UiPlayerProgramTopBox,
    val programBottomBox: UiPlayerProgramBottomBox?,
    val marker: UiMarker?,
    val panel: UiPanel?,
)
