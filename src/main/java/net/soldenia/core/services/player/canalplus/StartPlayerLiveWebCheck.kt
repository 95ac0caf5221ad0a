package net.soldenia.core.services.player.canalplus

import android.util.Log
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.model.CanalStreamPlayerSourceUrl
import net.soldenia.core.services.TokenService
import webplayer.playerReadyTimeout

/**
 * Start player check for Live with [CanalStreamPlayerSourceUrl] as player webView and listeners to
 * the webView state.
 */
internal suspend fun CanalPlusPlayer.startPlayerLiveWebCheck() {
    // Any other source type, or a null canalStreamId, returns before the web player gets any
    // command.
    val liveChannel = (currentSourceUrl as? CanalStreamPlayerSourceUrl)
            ?.canalStreamId ?: return

    // JS expression reading the JWT from the Android bridge
    fun getJwtAuthArg(arg: String): String {
        val call = "getJwt($arg)"
        return "androidBridgeAuth.$call"
    }

    // IFC token for init the player
    val ifc = TokenService.ifc
    // init the web player
    playerWebView?.run {
        // The channel id goes in unquoted and the IFC token inside double quotes, e.g. id 7 and
        // token t give initPlayer(7, function (s) {...}, "t").
        val command = "initPlayer(" +
                        // liveChannel name
                        "$liveChannel, " +
                        // JWT getter
                        "function (s) { return new Promise((resolve, reject) => {resolve(${getJwtAuthArg("s")})})}, " +
                        // IFC token
                        "\"$ifc\"" +
                    ")"
        Log.i("JavaScript", "--> $command")
        // execute the command on Player WebView
        evaluateJavascript(command, null)
    }

    // warn when the web player is not ready
    val notReady = {
        logWarning("startPlayerLive: webPlayer is not ready; continuing without listeners")
    }
    // wait for the web player to be ready
    val webPlayerReady = playerWebView?.let { webPlayer ->
        // wait on the main thread
        withContext(Dispatchers.Main) {
            playerReadyTimeout(5.seconds.inWholeMilliseconds, webPlayer, 300.milliseconds.inWholeMilliseconds)
        }
    } ?: run {
        // With no web view, both the wait and onWebPlayerReady are skipped.
        notReady()
        return
    }
    // A false result also skips onWebPlayerReady, so it runs only when the wait reports ready.
    if (!webPlayerReady) {
        notReady()
        return
    }
    // player ready
    onWebPlayerReady()
}
