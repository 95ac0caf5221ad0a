/*
 * Fetches replay playback info for a program from the owner's replay repository. It passes the
 * parental token and the playback platform, with no session token.
 */
package app.player4

import net.soldenia.core.model.player.v2.ReplayPlayerData

internal class ReplayPlaybackInfoFetcher(
    private val owner: VodHandler,
    private val playerData: ReplayPlayerData
) {
    suspend operator fun invoke() = owner.replayRepository.getReplayPlaybackInfo(
        programId = playerData.id,
        collectionId = playerData.collectionId,
        tokenCat5 = owner.parentalTokenService.parentalToken,
        sessionToken = null,
        playbackPlatform = owner.playbackPlatform
    )
}
