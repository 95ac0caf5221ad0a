/*
 * Builds the page state of one vod for the current user. It can narrow the vod to a single
 * provider, then resolves its providers, looks up a stored purchase, picks the best subscription
 * offer, splits providers into free and paid, and derives a VodState from all of these. The
 * suspend function get returns them bundled, and the returned mappedVod is the provider-resolved
 * vod, not the input.
 */
package net.soldenia.core.model.vod

import app.core.misc.resolvePageVodProviders
import net.soldenia.core.repository.RightsToken
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodFormat
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.repository.model.VodPurchase
import net.soldenia.core.repository.model.page.Vod
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.VodProviderService

public data class VodData(
    val mappedVod: Vod,
    val state: VodState,
    val purchase: VodPurchase?,
    val expirationTimeSecs: Long?,
    val bestSvodOffer: VodOffer?,
    val isSubscribedToSvodService: Boolean,
) {
    public companion object {
        public suspend fun get(
            vod: Vod,
            filterProviderId: String?,
            sharedPrefService: SharedPrefService,
            vodProviderService: VodProviderService,
            rightsToken: RightsToken,
        ): VodData {
            // populate provider(s)
            val vodWithProviders = filterProviderId?.let {
                // When filterProviderId is set, the provider ids and each group's offers keep only
                // entries with that id. A null list stays null, and groups left with no offers are
                // kept. Example: providerIds [a, b] with filter b becomes [b].
                val filteredVod = vod.copy(
                    providerIds = vod.providerIds?.filter { it == filterProviderId },
                    orderedOfferGroups = vod.orderedOfferGroups?.map {
                        it.copy(offers = it.offers?.filter { it.providerId == filterProviderId })
                    },
                )
                filteredVod
            } ?: vod
            val providerVod = vodWithProviders.resolvePageVodProviders(vodProviderService)

            // get user purchase
            val purchase = vod.contentId?.let { contentId ->
                sharedPrefService.getVodPurchasedFromContentId(contentId)
            }

            // define svod offer
            val subscribedVodProviders = vodProviderService.getSubscribedVodProviders(vod.providerIds.orEmpty(), rightsToken)
            // Subscribed providers come from the unfiltered vod's provider ids, while offers come
            // from the filtered, resolved vod. allOffers is null when there are no offer groups.
            val allOffers = providerVod.orderedOfferGroups?.flatMap { orderedOfferGroup ->
                orderedOfferGroup.offers.orEmpty()
            }
            // Only SVOD offers from a subscribed provider qualify, and the one with the highest
            // format quality wins. An offer with no format counts as SD quality, and ties keep the
            // first offer in group order.
            val bestSvodOffer = allOffers
                .orEmpty()
                .filter { it.type == VodOfferType.SVOD && it.providerId in subscribedVodProviders.mapNotNull { it.id } }
                .maxByOrNull { it.format?.quality ?: VodFormat.SD.quality }

            // compute free vod providers
            val freeVodProviders = mutableListOf<Provider>()
            val paidVodProviders = mutableListOf<Provider>()
            // A provider is free when any of its SVOD offers has a null or zero price, and paid
            // otherwise, so each provider lands in exactly one list.
            providerVod.providers.orEmpty().forEach { provider ->
                allOffers?.find {
                    it.providerId == provider.id && it.type == VodOfferType.SVOD && (it.price == null || it.price == 0)
                }.let { freeOffer ->
                    if (freeOffer != null) {
                        freeVodProviders.add(provider)
                    } else {
                        paidVodProviders += provider
                    }
                }
            }

            // compute vodState
            val expirationTimeSecs = purchase?.expireDate ?: purchase?.maxStartDate
            val vodState = VodState.getVodState(
                freeVodProviders,
                paidVodProviders,
                expirationTimeSecs,
                purchase?.id != null,
                bestSvodOffer?.id != null,
                rightsToken,
            )

            return VodData(
                providerVod,
                vodState,
                purchase,
                expirationTimeSecs,
                bestSvodOffer,
                subscribedVodProviders.isNotEmpty(),
            )
        }
    }
}
