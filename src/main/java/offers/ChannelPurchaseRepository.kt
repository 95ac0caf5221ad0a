package offers

import android.util.Log
import app.flow.ErrorState
import app.flow.InAppPurchaseOffers
import app.flow.LoadNextTileContinuation
import app.flow.PlayerPurchase
import app.flow.Success
import app.ui.model.StrResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOfferType

/**
 * The purchase request of a locked channel (no file gives it; its outcomes are its callers'):
 * the channel's offers decide where it is bought.
 */
object ChannelPurchaseRepository {
    /**
     * In-app offers go to the store's purchase screen, other offers to the player's purchase
     * screen; no offer leaves the channel unavailable ([Success]); a failed request is an error.
     */
    suspend fun requestChannelPurchase(channelId: String, channelName: String): LoadNextTileContinuation {
        val offers = try {
            withContext(Dispatchers.IO) { SubscriptionRepository.channelOffers(channelId) }
        } catch (e: ApiException) {
            Log.e("SeeOffersPresenter", "channel offers of $channelId", e)
            return ErrorState(StrResource(R.string.generic_error_message))
        }
        val inAppOffers = offers.filter { it.type == ChannelOfferType.IN_APP_PURCHASE }.mapNotNull { it.inAppPurchase }
        return when {
            inAppOffers.isNotEmpty() -> InAppPurchaseOffers(ArrayList(inAppOffers))
            offers.isNotEmpty() -> PlayerPurchase(channelId, channelName)
            else -> Success
        }
    }
}
