package app.events

import app.playable.PlayableContent
import net.soldenia.core.repository.model.PlaybackInfo

/** The VOD player got the playback info of [playable] and can start it. */
data class PlaybackReadyEvent(val playbackInfo: PlaybackInfo, val playable: PlayableContent)
