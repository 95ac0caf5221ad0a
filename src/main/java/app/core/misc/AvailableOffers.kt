package app.core.misc

import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.services.VodProviderService

/**
 * The VOD with the providers that offer it taken from the service plan's referential, by the ids
 * that the content names; ids the referential doesn't know are dropped. Without ids the providers
 * stay as given.
 */
suspend fun VodItem.withAvailableOffers(): VodItem {
    val vod = vod ?: return this
    val providerIds = vod.providerIds ?: return this
    return copy(vod = vod.copy(providers = providerIds.mapNotNull { VodProviderService.getVodProviderById(it) }))
}
