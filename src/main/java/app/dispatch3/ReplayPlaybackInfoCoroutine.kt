/*
 * Requests replay playback info for a replay and channel from a start offset, adding the current
 * parental token and playback platform. Errors are not wrapped in a Result.
 */
package app.dispatch3

import content.ContentFormatter
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.services.ParentalTokenService

suspend fun PlaybackPlayerPresenter.replayPlaybackInfo(
    replayId: String,
    replayChannelId: String,
    startOffset: String
) =
    ReplayRepository.getReplayPlaybackInfo(
        replayId,
        replayChannelId,
        ParentalTokenService.parentalToken,
        startOffset,
        ContentFormatter.playbackPlatform
    )
