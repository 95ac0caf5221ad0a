package app.dispatch3

import app.playback.PlaybackPlayerData
import app.playback.ReplayPlaybackPlayerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The replay [programId] of the collection [portalId] plays ([PlaybackPlayerPresenter.playReplay]): new data (the
 * next content, [isActive]) is handed to the screen, which loads it; else the replay's playback info is fetched
 * and played (the session token is left empty).
 */
internal suspend fun PlaybackPlayerPresenter.startReplay(
    programId: String,
    portalId: String?,
    replayPlaybackPlayerData: ReplayPlaybackPlayerData?,
    isActive: Boolean,
) {
    val data = replayPlaybackPlayerData ?: return
    if (isActive) {
        withContext(mainDispatcher, PlaybackLoadContentCoroutine(this, data, null) as suspend CoroutineScope.() -> Unit)
    } else {
        playChannelReplay(data, this, false, programId, portalId ?: "", "")
    }
}

/** The SVOD offer [svodOfferId] plays ([PlaybackPlayerPresenter.playSvodOffer]), as [startReplay] plays a replay. */
internal suspend fun PlaybackPlayerPresenter.startSvodOffer(
    svodOfferId: String,
    playbackPlayerData: PlaybackPlayerData,
    isActive: Boolean,
) {
    if (isActive) {
        withContext(mainDispatcher, PlaybackLoadContentCoroutine(this, playbackPlayerData, null) as suspend CoroutineScope.() -> Unit)
    } else {
        playSvodContent(this, false, playbackPlayerData, svodOfferId, "")
    }
}
