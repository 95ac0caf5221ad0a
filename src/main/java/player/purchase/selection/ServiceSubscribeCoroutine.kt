/*
 * Subscribes to a deep-linked service with the entered purchase code and then binds the service on
 * the presenter's dispatcher. An ApiException from either call goes to the shared handler with the
 * no-token check turned off. The service data is only used there for the already_subscribed
 * warning.
 */
package player.purchase.selection

import app.purchase.DeeplinkPurchaseData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException

internal suspend fun PlayerPurchaseCodePresenter.serviceSubscribeCoroutine(service: DeeplinkPurchaseData, pinCode: String) =
    try {
        preferences.subscribeService(
            serviceId = service.serviceId,
            description = service.description,
            offerId = service.offerId,
            price = service.usualPrice,
            purchaseCode = pinCode
        )
        withContext(dispatcher) { bindServiceCoroutine() }
    } catch (e: ApiException) {
        handleApiException(
            apiException = e,
            showNoTokenModal = false,
            purchaseData = service
        )
    }
