package app.util.adapter

import app.error.ErrorMapper
import app.flow.ErrorState
import app.flow.InAppPurchaseOffers
import app.flow.LoadNextTileContinuation
import app.flow.PlayerPurchase as SubscribeRequired
import app.flow.Success as Unavailable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOfferType

/**
 * What a programme screen's subscribe button leads to for a channel, from the channel's offers:
 * the in-app store's offers when the channel is sold there, the purchase screen when it has other
 * offers, [Unavailable] when nothing can be bought, and an [ErrorState] when the offers can't load.
 */
class ModelHolder(
    private val subscriptionRepository: SubscriptionRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun loadSubscription(channelId: String, channelName: String): LoadNextTileContinuation {
        val offers = try {
            withContext(ioDispatcher) { subscriptionRepository.channelOffers(channelId) }
        } catch (error: ApiException) {
            return ErrorState(ErrorMapper.toErrorMessage(error))
        }
        val inAppProducts = offers.filter { it.type == ChannelOfferType.IN_APP_PURCHASE }
            .mapNotNull { it.inAppPurchase?.productId }
        return when {
            inAppProducts.isNotEmpty() -> InAppPurchaseOffers(ArrayList(inAppProducts))
            offers.isNotEmpty() -> SubscribeRequired(channelId, channelName)
            else -> Unavailable
        }
    }
}
