/*
 * Fetches a replay collection's portal data from the repository by collection id.
 */
package app.replay

import net.soldenia.core.repository.ReplayRepository

internal suspend fun FetchPortalCollection(collection: ReplayCollection): Any? =
    ReplayRepository.getPortalCollection(collection.collectionId)
