/*
 * Wraps the web API's offer and subscription calls, each routed through the inherited safeApiCall
 * with an error tag. Calls that change a subscription throw ApiException when the response is
 * missing or unsuccessful. Offer changes also load any returned token into
 * TokenService.rightsToken. The reads of SVOD offers, SVOD subscriptions and TV subscriptions
 * instead treat a failed or unsuccessful response as no subscription and return an empty list or
 * null.
 */
package net.soldenia.core.repository

import android.util.Log
import app.api.fetchChannelOffers
import app.api.fetchSvodOffers
import app.api.SubscribeOfferRequest
import app.api.SubscribeServiceRequest
import app.api.SvodSubscriptionsRequest
import app.api.TvSubscriptionsRequest
import app.api.UnSubscribeOfferRequest
import app.api.unsubscribeRequest
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferState
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.repository.model.SVodOffer
import net.soldenia.core.repository.model.SvodSubscriptionsResponse
import net.soldenia.core.repository.model.TvSubscription
import net.soldenia.core.services.TokenService

/**
 * Request subscriptions and offers from the web API
 */
object SubscriptionRepository : BaseRepository() {

    suspend fun channelOffers(channelId: String): List<ChannelOffer> {
        Log.i("SubscriptionRepository", "Get channel offers for channelid: $channelId")
        var tag = "Error SubscriptionRepository channelOffers"
        val response = safeApiCall({ fetchChannelOffers(channelId) }, tag)?.data
        // Both a missing response and success == false throw; a successful response with a null
        // result becomes an empty list.
        if (response == null || !response.success) {
            throw ApiException(response, tag)
        }
        return response.result ?: listOf()
    }

    suspend fun subscribeOffer(offerId: String, offerType: ChannelOfferType, code: String) {
        var tag = "Error SubscriptionRepository subscribeOffer"
        Log.i("SubscriptionRepository", "Subscribe offer: $offerId, $offerType - with code $code")

        val response = safeApiCall({ SubscribeOfferRequest(offerId, offerType, code)() }, tag)?.data
        if (response == null || !response.success) {
            throw ApiException(response, tag)
        }
        // rightsToken is reloaded only when the server sends a token; a success without one leaves
        // the current rights token untouched.
        response.result?.token?.let {
            TokenService.rightsToken.load(it)
        }
    }

    suspend fun subscribeService(
        serviceId: String,
        description: String,
        offerId: Int,
        price: Int,
        purchaseCode: String
    ): Boolean {
        var tag = "Error SubscriptionRepository subscribeService"
        val response = safeApiCall(
            { SubscribeServiceRequest(serviceId, description, offerId, price, purchaseCode)() },
            tag
        )?.data
        // Returns true only on success; every other outcome throws, so callers never receive false
        // from this method.
        if (response != null && response.success) {
            return response.success
        }
        throw ApiException(response, tag)
    }

    suspend fun unsubscribeOffer(
        offerId: String,
        offerType: ChannelOfferType,
        code: String,
        now: Boolean
    ) {
        var tag = "Error SubscriptionRepository channelOffers"
        Log.i("SubscriptionRepository", "Unubscribe offer: $offerId, $offerType - with code $code - now $now")

        // The now flag goes to the request unchanged; on success, any token is loaded as in
        // subscribeOffer.
        val response = safeApiCall({ UnSubscribeOfferRequest(offerId, offerType, code, now)() }, tag)?.data
        if (response == null || !response.success) {
            throw ApiException(response, tag)
        }
        response.result?.token?.let {
            TokenService.rightsToken.load(it)
        }
    }

    suspend fun unsubscribeService(serviceId: String, code: String): Boolean {
        var tag = "Error SubscriptionRepository unsubscribeService"
        val response = safeApiCall({ unsubscribeRequest(serviceId, code) }, tag)?.data
        if (response != null && response.success) {
            return response.success
        }
        throw ApiException(response, tag)
    }

    suspend fun getSvodOffers(providerId: String): List<SVodOffer> {
        var tag = "Error SubscriptionRepository getSvodOffers"
        Log.i("SubscriptionRepository", "Get SvodOffers")

        // Passes true as safeApiCall's third argument, unlike the other calls here; a null
        // response, success == false or a null result all fall through to the empty list.
        safeApiCall({ fetchSvodOffers(providerId) }, tag, true)?.data?.let {
            it.takeIf{ it.success }?.result?.let {
                return it
            }
        }

        // no subscription OK
        return listOf()
    }

    suspend fun getSvodSubscriptions(): SvodSubscriptionsResponse? {
        var tag = "Error SubscriptionRepository getSvodSubscriptions"
        Log.i("SubscriptionRepository", "Get SvodSubscriptions")

        safeApiCall({ SvodSubscriptionsRequest()() }, tag)?.data?.let {
            it.takeIf{ it.success }?.let {
                // Returns result even when it is null, so a successful response without one and a
                // failed call both yield null.
                return it.result
            }
        }

        // no subscription OK
        return null
    }

    suspend fun getTvSubscriptions(): List<TvSubscription>? {
        var tag = "Error SubscriptionRepository getSubscriptions"
        Log.i("SubscriptionRepository", "Get Subscriptions")

        safeApiCall({ TvSubscriptionsRequest()() }, tag)?.data?.let {
            it.takeIf{ it.success }?.result?.let {
                // Entries in state UNKNOWN are dropped; for example, three subscriptions with one
                // UNKNOWN return a list of two, while a failed call returns null rather than an
                // empty list.
                return it.filter{
                    it.state != ChannelOfferState.UNKNOWN
                }
            }
        }

        // no subscription OK
        return null
    }
}
