/*
 * Fetches the service plan through ChannelApi on RetrofitClient.instance; the call takes no
 * arguments.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ChannelApi

object ServicePlanFetcher {
    suspend operator fun invoke() =
        RetrofitClient.instance.create(ChannelApi::class.java).getServicePlan()
}
