/*
 * Fetches the EPG from the provider's epgRepository, with verbose logs before and after the call.
 */
package net.soldenia.core.services.providers

import android.util.Log
import net.soldenia.core.repository.model.Epg

/**
 * Fetch Epg.
 */
internal suspend fun ServicePlanEpgProvider.fetchEpgJob(): Epg? {
    Log.v("ServicePlanEpgProvider", "Call getEpg")
    // No timing is passed here, unlike forceRefreshEpgJob.
    val epg = epgRepository.getEpg()
    Log.v("ServicePlanEpgProvider", "Got getEpg response")
    return epg
}
