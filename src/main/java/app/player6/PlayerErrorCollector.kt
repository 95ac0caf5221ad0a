package app.player6

import Za.u
import app.player.web.PlayerWebView
import app.player3.SwitchingCollector

/** Forwards the player's errors to this controller's error handler. */
suspend fun PlayerController.collectPlayerErrors(player: PlayerWebView) {
    // Errors go through SwitchingCollector with 26 rather than PlayerWebViewCollector.
    player.error.u().collect(SwitchingCollector(PlayerErrorHandler(this), 26))
}
