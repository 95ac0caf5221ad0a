/*
 * Resolves a live source URL for one channel. When both the URL and an alternate player source are
 * found, it sets that source on the player and applies playback. A promo token is passed along
 * only for PROMOS stream types.
 */
package app.player4

import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerStreamType

internal class PlayerUrlLoader(
    private val channel: ChannelData,
    private val viewModel: LivePlayerViewModel,
    private val position: Int?,
) {
    suspend fun run() {
        val promoToken = when (val streamType = channel.playerStreamType) {
            is PlayerStreamType.PROMOS -> streamType.promos.getCurrentTokenPromo()
            else -> null
        }
        // Any exception from the provider becomes null, so a failed lookup leaves the player
        // untouched.
        val source = try {
            viewModel.sourceUrlProvider.getLivePlayerSourceUrl(
                channel,
                position,
                viewModel.parentalTokenService.parentalToken,
            )
        } catch (e: Exception) {
            null
        }
        if (source != null) {
            val item = viewModel.playerSourceRepository.getAlternatePlayerSource(0, source, promoToken)
            if (item != null) {
                viewModel.playerController.setSource(item)
                viewModel.applyPlayback(false)
            }
        }
    }
}
