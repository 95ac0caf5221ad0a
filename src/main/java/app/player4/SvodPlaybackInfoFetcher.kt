/*
 * Fetches SVOD playback info for an offer from the owner's user repository. It passes the parental
 * token and the playback platform, with no session token.
 */
package app.player4

import net.soldenia.core.model.player.v2.SvodPlayerData

internal class SvodPlaybackInfoFetcher(
    private val owner: VodHandler,
    private val playerData: SvodPlayerData
) {
    suspend operator fun invoke() = owner.userRepository.getSvodPlaybackInfo(
        offerId = playerData.id,
        collectionId = playerData.collectionId,
        tokenCat5 = owner.parentalTokenService.parentalToken,
        sessionToken = null,
        playbackPlatform = owner.playbackPlatform
    )
}
