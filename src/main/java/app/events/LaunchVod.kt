/*
 * Program event for VOD playback; playbackInfo may be null, player data may not.
 */
package app.events

import app.playback.PlaybackPlayerData
import net.soldenia.core.repository.model.PlaybackInfo

data class LaunchVod(
    val playbackInfo: PlaybackInfo?,
    val playbackPlayerData: PlaybackPlayerData,
) : ProgramEvent()
