/*
 * Subscribes to a channel offer with the entered PIN and then binds the channel. A null offer type
 * falls back to CHANNEL. An ApiException from either call goes to handleApiException with the
 * no-token check turned on.
 */
package player.purchase.selection

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType

internal suspend fun PlayerPurchaseCodePresenter.offerSubscribeCoroutine(offer: ChannelOffer, pinCode: String) =
    try {
        preferences.subscribeOffer(
            offerId = offer.id ?: "",
            offerType = offer.type ?: ChannelOfferType.CHANNEL,
            code = pinCode
        )
        withContext(dispatcher) { bindChannelCoroutine() }
    } catch (e: ApiException) {
        handleApiException(
            apiException = e,
            showNoTokenModal = true,
            purchaseData = offer
        )
    }
