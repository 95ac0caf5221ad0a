/*
 * Reports playback progress for a content id to the user repository. The position is turned into a
 * ratio of the duration.
 */
package app.player4

import net.soldenia.core.repository.model.PlaybackPositionType

internal suspend fun sendPlaybackPositionJob(
    viewModel: VodHandler,
    type: PlaybackPositionType,
    positionMs: Double,
    durationMs: Double,
    contentId: String,
): Any {
    return viewModel
        .userRepository
        .sendPlaybackPosition(
            type,
            // Progress in hundredths of a percent, capped at 100%
            (positionMs / durationMs * 10000L).toInt().let {
                if (it > 10000) 10000 else it
            },
            contentId,
        )
}
