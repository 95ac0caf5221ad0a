/*
 * Suspends to fetch a channel's offers by casting the receiver's b to SubscriptionRepository.
 */
package app.callbacks

import T.p_2
import net.soldenia.core.repository.SubscriptionRepository

internal suspend fun p_2.channelOffersCoroutine(channelId: String) = (b as SubscriptionRepository).channelOffers(channelId)
