package app.player6

import Za.u
import app.player.web.PlayerWebView

/** Forwards the player web view's page-loaded events to this controller. */
suspend fun PlayerController.collectWebViewPageLoaded(player: PlayerWebView) {
    // Uses the shared PlayerWebViewCollector with 1, the page-loaded case.
    player.playerWebViewPageLoaded.u().collect(PlayerWebViewCollector(this, 1))
}
