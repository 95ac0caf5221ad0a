/*
 * Maps a deeplink's playback type to its resolver: npvr to recordings, replay to programs and vod
 * to content.
 */
package app.dispatch3

import android.net.Uri
import app.playback.PlaybackPlayerData

internal suspend fun PlaybackPlayerPresenter.loadPlaybackType(
    playbackType: String,
    id: String,
    deeplinkUri: Uri,
): PlaybackPlayerData? = when (playbackType) {
    "npvr" -> this.resolveRecording(recordId = id, deeplinkUri = deeplinkUri)
    "replay" -> this.resolveReplay(programId = id, deeplinkUri = deeplinkUri)
    "vod" -> this.resolveVod(contentId = id, deeplinkUri = deeplinkUri)
    else -> {
        // Unknown types report the failure and yield null, which makes handleDeeplink return
        // without playing.
        onDeeplinkFailed(
            deeplinkUri,
            "unsupported playback type: $playbackType",
            null,
        )
        null
    }
}
