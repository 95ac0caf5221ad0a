/*
 * Unsubscribes from a service with the entered code and then refreshes on the presenter's
 * dispatcher. An ApiException from either call goes to the shared handler with the no-token check
 * turned off.
 */
package player.purchase.selection

import app.purchase.DeeplinkUnsubscribeData
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException

internal suspend fun PlayerPurchaseCodePresenter.serviceUnsubscribeCoroutine(service: DeeplinkUnsubscribeData, pinCode: String) = try {
    preferences.unsubscribeService(
        serviceId = service.serviceId,
        code = pinCode
    )
    withContext(dispatcher) { refreshAfterUnsubscribe() }
} catch (e: ApiException) {
    handleApiException(
        apiException = e,
        showNoTokenModal = false,
        purchaseData = service
    )
}
