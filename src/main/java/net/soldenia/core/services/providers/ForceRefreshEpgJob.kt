/*
 * Requests the EPG for Timing.CURRENT from the provider's epgRepository and returns the result
 * unchanged, including null.
 */
package net.soldenia.core.services.providers

import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.Epg

/**
 * Fetch Epg.
 */
internal suspend fun ServicePlanEpgProvider.forceRefreshEpgJob(): Epg? {
    return epgRepository.getEpg(EpgRepository.Timing.CURRENT)
}
