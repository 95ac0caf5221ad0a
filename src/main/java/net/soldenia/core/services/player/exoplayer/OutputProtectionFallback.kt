/*
 * Handles an output protection error by falling back to OTT when that is allowed and the source is
 * a RashStreamPlayerSourceUrl; otherwise it reports the error only in some states.
 */
package net.soldenia.core.services.player.exoplayer

import net.soldenia.core.model.RashStreamPlayerSourceUrl
import net.soldenia.core.services.drm.WidevineDrmHelper

private class OutputProtectionFallback(
    private val canFallbackToOtt: Boolean,
    private val reason: String,
    private val error: ExoPlayerExceptionHandler.Result.Error,
) {
    suspend fun run() {
        val sourceUrl = IExoPlayer.currentSourceUrl
        if (canFallbackToOtt && sourceUrl is RashStreamPlayerSourceUrl) {
            IExoPlayer.fallbackOtt(sourceUrl.streamId, sourceUrl.streamUrl, reason)
        } else {
            // The error is reported when the player is idle, or when the helper isn't Widevine or
            // accepts HD under the L3 setting; otherwise it returns silently.
            when {
                // 1 is STATE_IDLE
                IExoPlayer.currentPlaybackState == 1 -> Unit
                IExoPlayer.drmHelper !is WidevineDrmHelper
                        || (IExoPlayer.drmHelper as WidevineDrmHelper).isOkForHd(IExoPlayer.isWidevineL3Enforced) -> Unit
                else -> return
            }
            IExoPlayer.onError(error)
        }
    }
}
