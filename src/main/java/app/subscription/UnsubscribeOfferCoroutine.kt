/*
 * Asks the repository to unsubscribe from a channel offer, then switches to ioDispatcher to notify
 * the fragment of success or pass an ApiException to handleError. Under the
 * UnsubscribeCodeFragment constructor, ioDispatcher is the main dispatcher. Any other exception
 * reaches the caller.
 */
package app.subscription

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOfferType

/**
 * Unsubscribe from an offer, then report the result on [SubscriptionViewModel.ioDispatcher].
 */
internal suspend fun SubscriptionViewModel.unsubscribeOffer(
  serviceId: String,
  channelOffer: ChannelOfferType,
  offerId: String,
  cancel: Boolean
) {
  try {
    (repository as SubscriptionRepository).unsubscribeOffer(serviceId, channelOffer, offerId, cancel)
    withContext(ioDispatcher) { (owner as UnsubscribeCodeFragment).onUnsubscribed() }
  } catch (apiException: ApiException) {
    withContext(ioDispatcher) { handleErrorCoroutine(apiException) }
  }
}
