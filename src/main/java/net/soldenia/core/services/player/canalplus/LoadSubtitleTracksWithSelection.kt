/*
 * Returns the subtitle tracks with the index of the current one.
 */
package net.soldenia.core.services.player.canalplus

import net.soldenia.core.model.Track

suspend fun loadSubtitleTracksWithSelection(): Pair<List<Track.Subtitles>, Int> {
    val subtitleTracks = CanalPlusPlayer.fetchSubtitleTracks().orEmpty()
    val currentId = CanalPlusPlayer.getCurrentSubtitleTrackId()
    // A null fetch becomes an empty list, so the index is -1, as it is when no id matches.
    return subtitleTracks to
        subtitleTracks
            .indexOfFirst { currentId == it.id }
}
