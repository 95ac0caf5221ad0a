package app.player6

import app.player.web.PlayerWebView

/** Forwards the player's state to this controller; the state flow never completes. */
suspend fun CanalPlusPlayer2.collectPlayerState(player: PlayerWebView) {
    // Unlike console and page-loaded, state is collected directly, without receiveAsFlow().
    player.state.collect(PlayerEventCollector(this, 2))
}
