/*
 * Maps the player type to a playback position type and sends it, with the programme id and
 * position, on the IO dispatcher. ApiException failures are logged rather than rethrown.
 */
package app.dispatch3

import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.ApiException

internal suspend fun PlaybackPlayerPresenter.playbackPositionSender(
    playbackPlayerType: PlaybackPlayerType,
    programId: String?,
    position: Int?
) {
    // Player types that have no position type send nothing.
    val positionType = playbackPlayerType.toPlaybackPositionType() ?: return
    try {
        withContext(ioDispatcher) {
            sendPlaybackPositionCall(this@playbackPositionSender, positionType, programId, position)
        }
    } catch (exception: ApiException) {
        Logger.error(
            "PlaybackPlayerPresenter",
            "Cannot send playback position type $positionType, programId $programId," +
                " position $position",
            exception)
    }
}
