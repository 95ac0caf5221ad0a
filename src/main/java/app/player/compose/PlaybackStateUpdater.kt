package app.player.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import ui.overlay.BooleanHolder
import app.player3.PlayerOverlay
import app.player3.UiMarker

suspend fun PlaybackStateUpdater(
    playerState: PlayerOverlay,
    scope: CoroutineScope,
    pageState: MutableState<*>,
    visibleState: MutableState<*>,
    focusState: MutableState<*>,
) {
    // Restarts the auto-hide timer only when a marker is set. With UiMarker.EMPTY nothing happens.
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
