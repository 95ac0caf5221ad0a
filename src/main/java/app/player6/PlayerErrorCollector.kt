package app.player6

import app.player.web.PlayerWebView
import app.player3.SwitchingCollector
import kotlinx.coroutines.flow.receiveAsFlow

/** Forwards the player's errors to this controller's error handler. */
suspend fun CanalPlusPlayer2.collectPlayerErrors(player: PlayerWebView) {
    // Errors go through SwitchingCollector with 26 rather than PlayerEventCollector.
    player.error.receiveAsFlow().collect(SwitchingCollector(ErrorCollector(this), 26))
}
