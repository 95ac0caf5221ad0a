package app.player6

import Za.u
import app.player.web.PlayerWebView

/** Forwards the player's console log to this controller. */
suspend fun PlayerController.collectConsoleLog(player: PlayerWebView) {
    // The console, page-loaded and state collectors share PlayerWebViewCollector and differ only
    // by 0, 1 or 2.
    player.consoleLog.u().collect(PlayerWebViewCollector(this, 0))
}
