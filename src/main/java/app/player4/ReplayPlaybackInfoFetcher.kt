package app.player4

import net.soldenia.core.model.player.v2.ReplayPlayerData

internal class ReplayPlaybackInfoFetcher(
    private val owner: VodHandler,
    private val playerData: ReplayPlayerData
) {
    /**
     * The parental token is read on every call, so each fetch sends the current one, and no
     * voucher is ever sent.
     */
    suspend operator fun invoke() = owner.replayRepository.getReplayPlaybackInfo(
        id = playerData.id,
        collectionId = playerData.collectionId,
        parentalToken = owner.parentalTokenService.parentalToken,
        voucher = null,
        platform = owner.playbackPlatform
    )
}
