/*
 * Binds one SVOD playback-info request. fetch passes contentId, the item's offerId, playbackType
 * and null to UserRepository.
 */
package app.home

import app.vod.VodItem2
import net.soldenia.core.repository.UserRepository

class PlaybackInfoFetcher(
  private val repository: UserRepository,
  private val contentId: String,
  private val config: VodItem2,
  private val playbackType: String
) {
  suspend fun fetch() =
    repository.getSvodPlaybackInfo(contentId, config.offerId, playbackType, null)
}
