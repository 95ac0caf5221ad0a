package app.player6

import app.player.web.PlayerWebView
import kotlinx.coroutines.flow.receiveAsFlow

/** Forwards the player's errors to this controller's error handler. */
suspend fun CanalPlusPlayer2.collectPlayerErrors(player: PlayerWebView) {
    player.error.receiveAsFlow().collect(ErrorCollector(this))
}
