package app.utils

import app.vod.VodItem2
import net.soldenia.core.repository.model.Provider

/** Lookups of the VOD purchase screens. */
object PurchaseUtils {

    /**
     * The VOD with the provider of [providerId] among its providers, or null when either is
     * missing (an already bought VOD then opens no confirmation).
     */
    fun findOfferAndProvider(vod: VodItem2?, providerId: String?): Pair<VodItem2, Provider>? {
        val provider = vod?.providers?.firstOrNull { providerId != null && it.id == providerId } ?: return null
        return vod to provider
    }
}
