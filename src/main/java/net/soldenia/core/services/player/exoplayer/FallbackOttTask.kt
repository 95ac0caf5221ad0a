/*
 * Switches playback to OTT after a failure: it logs a warning, reports the fallback with its
 * reason, then switches on the main dispatcher with the FALLBACK quality limit.
 */
package net.soldenia.core.services.player.exoplayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.services.player.PlayerErrorReporterService
import net.soldenia.core.services.player.PlayerManager
import app.auth.login.QualityLimit

private class FallbackOttTask(
    private val streamId: String?,
    private val fallbackReason: String
) {
    suspend fun run() {
        IExoPlayer.logWarning("fallbackOtt for $streamId - reason $fallbackReason")
        // A null streamId is reported as an empty string.
        PlayerErrorReporterService.reportOttFallback(streamId ?: "", fallbackReason)
        withContext(Dispatchers.Main) {
            PlayerManager.switchToOtt(qualityLimit = QualityLimit.FALLBACK)
        }
    }
}
