/*
 * Fetches a portal's content by id from the replay repository and passes back its nullable result.
 */
package app.replay.details

import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.model.Portal

suspend fun fetchPortalContent(portalId: String): Portal? =
    ReplayRepository.getPortalContent(portalId)
