/*
 * Same flow as unsubscribeOffer for a whole service: the repository call runs, then ioDispatcher
 * calls either onUnsubscribed or handleErrorCoroutine for an ApiException. Any other exception
 * propagates.
 */
package app.subscription

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository

/**
 * Unsubscribe from a service, then report the result on [SubscriptionViewModel.ioDispatcher].
 */
internal suspend fun SubscriptionViewModel.unsubscribeService(serviceId: String, offerId: String) {
  try {
    (repository as SubscriptionRepository).unsubscribeService(serviceId, offerId)
    withContext(ioDispatcher) { (owner as UnsubscribeCodeFragment).onUnsubscribed() }
  } catch (apiException: ApiException) {
    withContext(ioDispatcher) { handleErrorCoroutine(apiException) }
  }
}
