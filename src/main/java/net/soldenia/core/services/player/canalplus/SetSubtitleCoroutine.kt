package net.soldenia.core.services.player.canalplus

import net.soldenia.core.model.Track

/**
 * Set subtitle track on player.
 *
 * @param track subtitle track
 */
internal suspend fun CanalPlusPlayer.setSubtitleCoroutine(track: Track.Subtitles?) {
    // update the debug helper
    helper?.setSubtitle(track?.languageIsoCode?.toString())
    // updated the track
    setSubtitleTrack(track)
}
