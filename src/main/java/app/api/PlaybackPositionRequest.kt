/*
 * Reports a playback position to UserApi, choosing the endpoint by position type and passing the
 * seconds and media id unchanged.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.PlaybackNpvrPosition
import net.soldenia.core.repository.model.PlaybackPosition
import net.soldenia.core.repository.model.PlaybackPositionType

suspend fun playbackPositionRequest(
    positionType: PlaybackPositionType,
    positionSeconds: Int,
    mediaId: String
) =
    RetrofitClient.authInstance
        .create(UserApi::class.java)
        .let { api ->
            when (positionType) {
                // The when has no else branch, so a new PlaybackPositionType constant will not
                // compile until it gets its own branch.
                PlaybackPositionType.REPLAY -> api.replayProgramPosition(PlaybackPosition(positionSeconds, mediaId))
                PlaybackPositionType.VOD -> api.vodProgramPosition(PlaybackPosition(positionSeconds, mediaId))
                // Only NPVR wraps the values in PlaybackNpvrPosition; REPLAY and VOD both build a
                // PlaybackPosition and differ only in endpoint.
                PlaybackPositionType.NPVR -> api.npvrPosition(PlaybackNpvrPosition(positionSeconds, mediaId))
            }
        }
