/*
 * Emits a need-subscription toast when the program's channel is promo eligible, and otherwise
 * loads replay playback. Loading goes through the owner's loadPlaybackInfo, with the given
 * playbackInfo and a ReplayPlaybackInfoFetcher as the fetch function.
 */
package app.player4

import net.soldenia.core.model.player.v2.ReplayPlayerData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PlaybackInfo

import app.player3.ToastMessage
import errors.ErrorMapper

internal class ReplayPlaybackLoader(
    private val owner: VodHandler,
    private val playerData: ReplayPlayerData,
    private val playbackInfo: PlaybackInfo?
) {
    suspend operator fun invoke() {
        // An unknown channel or missing access makes this chain null, which is not true, so
        // loading goes ahead.
        if (owner.epgService
                .getChannel(playerData.channelId)
                ?.access
                ?.isPromoEligible() == true
        ) {
            owner.emitEvent(ToastMessage(ErrorMapper.toUserMessage(ApiException("need_subscription"))))
        } else {
            owner.loadPlaybackInfo(playbackInfo, playerData, ReplayPlaybackInfoFetcher(owner, playerData)::invoke)
        }
    }
}
