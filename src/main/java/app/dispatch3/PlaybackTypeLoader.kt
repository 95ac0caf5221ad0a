package app.dispatch3

import android.net.Uri
import app.playback.PlaybackPlayerData

internal suspend fun PlaybackPlayerPresenter.loadPlaybackType(
    playbackType: String,
    id: String,
    deeplinkUri: Uri,
): PlaybackPlayerData? = when (playbackType) {
    "npvr" -> this.resolveRecording(id = id, deeplinkUri = deeplinkUri)
    "replay" -> this.resolveReplay(id = id, deeplinkUri = deeplinkUri)
    "vod" -> this.resolveVod(id = id, deeplinkUri = deeplinkUri)
    else -> {
        // Unknown types report the failure here; the null tells callers to stop.
        onDeeplinkFailed(
            deeplinkUri,
            "unsupported playback type: $playbackType",
            null,
        )
        null
    }
}
