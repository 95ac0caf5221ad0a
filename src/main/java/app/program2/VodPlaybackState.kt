package app.program2

import app.vod.VodItem2
import kotlinx.coroutines.CoroutineScope

/**
 * A programme page's VOD step (launched by [PageLoadCoroutine]): checks the item's subscription
 * and plays it, as the page's purchase result does ([checkSubscriptionAndPlay]).
 */
class VodPlaybackState(
    private val expirationSeconds: Long?,
    private val purchaseId: String?,
    private val vodItem: VodItem2,
    private val viewModel: MultiProgramViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.checkSubscriptionAndPlay(expirationSeconds, purchaseId, vodItem)
}
