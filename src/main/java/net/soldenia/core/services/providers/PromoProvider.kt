package net.soldenia.core.services.providers

import net.soldenia.core.model.PromosData

/**
 * Source of the channels' promotions, keyed by channel id.
 */
interface PromoProvider {
    fun getAllPromos(): Map<String, PromosData>
    fun getPromos(channelId: String): PromosData?
}
