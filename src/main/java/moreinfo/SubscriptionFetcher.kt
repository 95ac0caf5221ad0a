package moreinfo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.SubscriptionRepository

/** The offers screen's fetch: the offers that unlock a channel, read from [repository] on [dispatcher]. */
class SubscriptionFetcher(private val repository: SubscriptionRepository, private val dispatcher: CoroutineDispatcher) {
    suspend operator fun invoke(channelId: String): List<ChannelOffer> =
        withContext(dispatcher) { repository.channelOffers(channelId) }
}
