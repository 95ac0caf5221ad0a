/*
 * Retrofit calls for user subscriptions, split between channel offers and services. Each side has
 * listing calls plus a subscribe POST and an unsubscribe POST, each with a body type specific to
 * that action. Every call is a suspend function returning retrofit2.Response. An error status
 * therefore comes back as a response whose isSuccessful is false, while a network failure throws.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SVodOffer
import net.soldenia.core.repository.model.SubscribeOfferBody
import net.soldenia.core.repository.model.SubscribeServiceBody
import net.soldenia.core.repository.model.SubscribedOfferResponse
import net.soldenia.core.repository.model.SubscribedService
import net.soldenia.core.repository.model.SvodSubscriptionsResponse
import net.soldenia.core.repository.model.TvSubscription
import net.soldenia.core.repository.model.UnSubscribeOfferBody
import net.soldenia.core.repository.model.UnsubscribeServiceBody
import net.soldenia.core.repository.model.UnsubscribedOfferResponse
import net.soldenia.core.repository.model.UnsubscribedService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SubscriptionApi {

  /**
   * Offers are listed per channel here, while getSvodOffers below lists them per provider.
   */
  @GET("v3/user/channel_offers/{channelId}")
  suspend fun getChannelOffers(
    @Path("channelId") channelId: String
  ): retrofit2.Response<Response<List<ChannelOffer>>>

  @GET("v1/user/svod_offers/{providerId}")
  suspend fun getSvodOffers(
    @Path("providerId") providerId: String
  ): retrofit2.Response<Response<List<SVodOffer>>>

  /**
   * Two listings of current subscriptions: services here, and TV subscriptions below as a plain
   * list.
   */
  @GET("v1/user/services/subscriptions")
  suspend fun getSvodSubscriptions(): retrofit2.Response<Response<SvodSubscriptionsResponse>>

  @GET("v2/user/subscriptions")
  suspend fun getTvSubscriptions(): retrofit2.Response<Response<List<TvSubscription>>>

  /**
   * Offer subscribe and unsubscribe share the v3 channel_offers path, while the service pair below
   * uses v2 to subscribe and v1 to unsubscribe.
   */
  @POST("v3/user/channel_offers/subscribe")
  suspend fun subscribeOffer(
    @Body body: SubscribeOfferBody
  ): retrofit2.Response<Response<SubscribedOfferResponse>>

  @POST("v2/user/services/subscribe")
  suspend fun subscribeService(
    @Body body: SubscribeServiceBody
  ): retrofit2.Response<Response<SubscribedService>>

  @POST("v3/user/channel_offers/unsubscribe")
  suspend fun unSubscribeOffer(
    @Body body: UnSubscribeOfferBody
  ): retrofit2.Response<Response<UnsubscribedOfferResponse>>

  @POST("v1/user/services/unsubscribe")
  suspend fun unsubscribeService(
    @Body body: UnsubscribeServiceBody
  ): retrofit2.Response<Response<UnsubscribedService>>
}
