/*
 * Fetches the catalogue's collections, maps each into a line of title, display type and VodItem2
 * items, and hands the lines to the view's adapter. On the portal path it records the provider id
 * in service and the portal id in preferences. Unknown entries and invalid collections are
 * dropped, and the grid shows only when a line remains.
 */
package app.player

import app.core.misc.resolveCollectionItems
import app.core.misc.resolvePartnerResponse
import app.vod.VodItem2
import app.vod.mapping.toDisplayType
import kotlinx.coroutines.withContext
import logging.Logger2
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodItemType
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.VodProviderService

/**
 * Loads the catalogue's lines into its fragment: the VOD home, or a cine-only account's partner
 * portal (the body that VodCatalogFragment.onResume runs, and that its empty screen's button runs
 * again through the click bundle's action 1). The data is fetched on ioDispatcher and mapped on
 * defaultDispatcher; the view is updated only after both steps.
 */
suspend fun VodCatalogPresenter.fetchCollections() {
    val lines: List<VodCollection>? = withContext(ioDispatcher) {
        // Cine-only accounts show the partner portal lines instead of the VOD home
        if (!SharedPrefService.hasFeature(Feature.OQEE_CINE_ONLY)) {
            return@withContext VodRepository.getVodHome()
        }
        // The portal path gives up with null when no provider has that service name or the
        // provider has no portal id.
        val provider = VodProviderService.getVodProviderByServiceName("freeavod")
            ?: return@withContext null
        val portalId = provider.portalId ?: return@withContext null
        val response = VodRepository.getVodPartnerPortal(portalId)
        if (response != null) {
            response.resolvePartnerResponse()
        }
        // Both fields are set once a portal id is found: if the portal response is null, service
        // becomes null while preferences still keeps the portal id.
        service = response?.provider?.id
        preferences = portalId
        response?.lines
    }
    // Null from any fetch path ends the load here with a log entry, leaving the adapter's items
    // and the grid's visibility as they were.
    if (lines == null) {
        Logger2.error("VodCatalogPresenter", "[getCollections] failed to get Vod Home", null)
        return
    }

    val collections = withContext(defaultDispatcher) {
        lines.map { collection ->
            val entries = collection.entries?.filter { it.type != VodItemType.UNKNOWN }
            collection.copy(entries = entries).resolveCollectionItems()
        }.filter { it.isValidCollection() }
            .map { collection ->
                val displayType = collection.type?.toDisplayType()!!
                // Entries are matched in a fixed order: adult section, then vod, then portal, then
                // group or grid, and an entry with none of these is dropped. For example, entries
                // holding a vod, nothing, and a group give two items.
                val items = collection.entries?.mapNotNull { item ->
                    when {
                        item.adultSection != null -> {
                            val pictures = item.pictures
                            val adultSection = item.adultSection
                            val itemDisplayType = collection.type?.toDisplayType()
                            VodItem2(pictures, adultSection, itemDisplayType)
                        }
                        item.vod != null -> {
                            val pictures = item.pictures
                            val vod = item.vod
                            VodItem2(pictures, vod, collection.type?.toDisplayType())
                        }
                        item.portal != null -> {
                            val pictures = item.pictures
                            val portal = item.portal
                            VodItem2(pictures, portal, collection.type?.toDisplayType())
                        }
                        item.group == null && item.grid == null -> null
                        else -> VodItem2(item.pictures, item.group, item.grid, displayType)
                    }
                } ?: emptyList()
                Triple(collection.title, displayType, items)
            }
    }

    val catalogView = view
    // When every collection was filtered out, the grid is hidden and the adapter keeps its
    // previous items.
    if (collections.isEmpty()) {
        catalogView.setGridVisible(false)
        return
    }
    // The whole list is replaced, so the adapter is told that every position changed.
    catalogView.catalogAdapter.items = collections
    catalogView.catalogAdapter.notifyDataSetChanged()
    catalogView.setGridVisible(true)
}
