/*
 * Fetches the anti-ad-skipping markers for one channel through ChannelApi, built on
 * RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ChannelApi

object AntiAdSkippingMarkersFetcher {
    suspend operator fun invoke(channelId: String) =
        RetrofitClient.instance.create(ChannelApi::class.java).getAntiAdSkippingMarkers(channelId)
}
