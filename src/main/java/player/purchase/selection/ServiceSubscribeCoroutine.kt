package player.purchase.selection

import app.player.PlayerPurchaseCodePresenter
import app.purchase.DeeplinkPurchaseData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException

/**
 * Binding runs only after a successful subscribe. Errors skip the no-token modal, so
 * already_subscribed skips the parental code check.
 */
internal suspend fun PlayerPurchaseCodePresenter.serviceSubscribeCoroutine(service: DeeplinkPurchaseData, pinCode: String) =
    try {
        preferences.subscribeService(
            serviceId = service.serviceId,
            description = service.description,
            offerId = service.offerId,
            usualPrice = service.usualPrice,
            pinCode = pinCode
        )
        withContext(dispatcher) { bindServiceCoroutine() }
    } catch (e: ApiException) {
        handleApiException(
            apiException = e,
            showNoTokenModal = false,
            purchaseData = service
        )
    }
