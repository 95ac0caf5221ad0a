package app.player6

import app.player.web.PlayerWebView

/** Forwards the player's state to this controller; the state flow never completes. */
suspend fun PlayerController.collectPlayerState(player: PlayerWebView) {
    // Unlike console and page-loaded, state is collected directly, without u().
    player.state.collect(PlayerWebViewCollector(this, 2))
}
