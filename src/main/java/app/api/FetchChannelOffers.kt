/*
 * Requests the offers for one channel from SubscriptionApi through the authInstance client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi

suspend fun fetchChannelOffers(channelIntId: String) =
    RetrofitClient.authInstance.create(SubscriptionApi::class.java).getChannelOffers(channelIntId)
