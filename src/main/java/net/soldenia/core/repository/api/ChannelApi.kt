/*
 * Retrofit calls for channel data: anti-ad-skipping markers for one channel, the channel list and
 * the service plan. Each result is wrapped in the shared Response type.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.AntiAdSkippingMarkers
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.core.repository.model.StreamInfo
import retrofit2.http.GET
import retrofit2.http.Path

interface ChannelApi {

  @GET("v1/live/anti_adskipping/{channelId}")
  suspend fun getAntiAdSkippingMarkers(
    @Path("channelId") channelId: String
  ): retrofit2.Response<Response<AntiAdSkippingMarkers>>

  @GET("v1/channel_list")
  suspend fun getChannelList(): retrofit2.Response<Response<List<StreamInfo>>>

  @GET(SERVICE_PLAN_PATH)
  suspend fun getServicePlan(): retrofit2.Response<Response<ServicePlan>>

  companion object {
    // Kept as a compile-time constant because annotation arguments such as @GET must be constants.
    const val SERVICE_PLAN_PATH = "v6/service_plan"
  }
}
