package net.soldenia.core.services.player.canalplus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Register the player as web view listener and start the live player.
 */
internal suspend fun CanalPlusPlayer.startPlayerLiveCoroutine() {
    // listen to the JS events for the player
    playerWebView?.stateListeners?.add(this)
    // add the Error Listener
    playerWebView?.errorListeners?.add(this)

    // Android WebView calls such as evaluateJavascript must run on the main thread.
    withContext(Dispatchers.Main) {
        startPlayerLiveWebCheck()
    }
}
