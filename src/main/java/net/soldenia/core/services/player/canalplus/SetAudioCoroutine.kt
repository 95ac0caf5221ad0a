package net.soldenia.core.services.player.canalplus

import net.soldenia.core.model.Track

//-------------------------------------------
// AUDIO
//

/**
 * Set audio track on player.
 *
 * @param audio audio track
 */
internal suspend fun CanalPlusPlayer.setAudioCoroutine(audio: Track.Audio) {
    // update the debug helper
    helper?.setAudio(audio.languageIsoCode.toString())
    // updated the track
    setAudioTrack(audio)
}
