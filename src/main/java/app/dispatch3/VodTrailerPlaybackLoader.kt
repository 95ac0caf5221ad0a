package app.dispatch3

import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.ParentalTokenService

/**
 * Loader for VOD trailer playback information.
 */
class VodTrailerPlaybackLoader(
        private val channelId: Int,
        private val viewModel: PlaybackPlayerPresenter
) {
    suspend fun load(): PlaybackInfo {
        // Trailer requests also carry the parental token, read fresh on every load.
        val token = ParentalTokenService.parentalToken
        // Never null here: the repository throws ApiException when the answer has no result.
        return VodRepository.getVodTrailerPlaybackInfo(channelId, token)!!
    }
}
