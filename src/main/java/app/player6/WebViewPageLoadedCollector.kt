package app.player6

import app.player.web.PlayerWebView
import kotlinx.coroutines.flow.receiveAsFlow

/** Forwards the player web view's page-loaded events to this controller. */
suspend fun CanalPlusPlayer2.collectWebViewPageLoaded(player: PlayerWebView) {
    // Uses the shared PlayerEventCollector with 1, the page-loaded case.
    player.playerWebViewPageLoaded.receiveAsFlow().collect(PlayerEventCollector(this, 1))
}
