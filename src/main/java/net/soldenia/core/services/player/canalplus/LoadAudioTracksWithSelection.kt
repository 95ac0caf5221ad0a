/*
 * Returns the audio tracks with the index of the current one.
 */
package net.soldenia.core.services.player.canalplus

import net.soldenia.core.model.Track

suspend fun loadAudioTracksWithSelection(): Pair<List<Track.Audio>, Int> {
    val audioTracks = CanalPlusPlayer.fetchAudioTracks().orEmpty()
    val currentId = CanalPlusPlayer.getCurrentAudioTrackId()
    // The index is -1 when no track id matches.
    return audioTracks to
        audioTracks.indexOfFirst { currentId == it.id }
}
