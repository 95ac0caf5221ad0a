/*
 * Loads the set of entitlement strings from RightsService, passing false; unlike its sibling jobs,
 * it needs no provider receiver.
 */
package net.soldenia.core.services.providers

import android.util.Log
import net.soldenia.core.services.RightsService

/**
 * Load the rights (entitlements).
 */
internal suspend fun fetchRightsJob(): Set<String> {
    Log.v("ServicePlanEpgProvider", "Call getRights")
    val rights = RightsService.getRights(false)
    Log.v("ServicePlanEpgProvider", "Got getRights response")
    return rights
}
