package app.player6

import app.player.web.PlayerWebView
import kotlinx.coroutines.flow.receiveAsFlow

/** Forwards the player's console log to this controller. */
suspend fun CanalPlusPlayer2.collectConsoleLog(player: PlayerWebView) {
    // The console, page-loaded and state collectors share PlayerEventCollector and differ only
    // by 0, 1 or 2.
    player.consoleLog.receiveAsFlow().collect(PlayerEventCollector(this, 0))
}
