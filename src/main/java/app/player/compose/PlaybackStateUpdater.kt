/*
 * Restarts the auto-hide timer, passing Hidden(true) and false, only when the overlay's marker
 * differs from UiMarker.EMPTY; with an empty marker it returns and does nothing.
 */
package app.player.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import ui.overlay.ControlsOverlayShowType.Hidden as BooleanHolder
import app.player3.UiPlayerOverlay as PlayerOverlay
import app.player3.UiMarker

suspend fun PlaybackStateUpdater(
    playerState: PlayerOverlay,
    scope: CoroutineScope,
    pageState: MutableState<*>,
    visibleState: MutableState<*>,
    focusState: MutableState<*>,
) {
    if (playerState.marker != UiMarker.EMPTY) {
        RestartAutoHideTimer(
            playerState,
            scope,
            pageState,
            visibleState,
            focusState,
            BooleanHolder(true),
            false,
        )
    }
}
