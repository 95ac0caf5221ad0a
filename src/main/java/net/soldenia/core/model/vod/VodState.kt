/*
 * Classifies a vod's access for the user as one of five states. getVodState tests them in a fixed
 * priority: a purchase without expiry, then an unexpired rental, then subscription offers through
 * free providers, then through paid ones. Anything else is LOCKED, the only state isPlayable
 * rejects.
 */
package net.soldenia.core.model.vod

import net.soldenia.core.repository.RightsToken
import net.soldenia.core.repository.model.Provider
import app.util4.TimeUtils
import java.util.concurrent.TimeUnit

public enum class VodState {
    FREE, PURCHASED, RENTED, SUBSCRIBED, LOCKED;

    public fun isPlayable(): Boolean = this != LOCKED

    public companion object {
        private fun isSubscribedToAnyService(rightsToken : RightsToken, vodProviders: List<Provider>?): Boolean {
            return vodProviders
                ?.mapNotNull { it.serviceName }
                .let { services -> rightsToken.isSubscribedToAnyService(services) }
        }

        public fun getVodState(
            freeVodProviders: List<Provider>,
            paidVodProviders: List<Provider>,
            expirationTimeSecs: Long?,
            purchaseAvailable: Boolean,
            svodOfferAvailable: Boolean,
            rightsToken: RightsToken
        ): VodState {
            val isExpired = TimeUtils.isExpired(expirationTimeSecs, TimeUnit.SECONDS)

            return when {
                // is purchased if the purchase has no expiration date
                purchaseAvailable && expirationTimeSecs == null -> PURCHASED
                // This line is reached only with a non-null expiration, which must still be in the
                // future for RENTED. An expired purchase falls through to the subscription checks.
                purchaseAvailable && !isExpired -> RENTED
                svodOfferAvailable && isSubscribedToAnyService(rightsToken, freeVodProviders) -> FREE
                svodOfferAvailable && isSubscribedToAnyService(rightsToken, paidVodProviders) -> SUBSCRIBED
                else -> LOCKED
            }
        }
    }
}
