/*
 * Fetches the service plan from the provider's servicePlanProvider and returns it unchanged,
 * logging under the ServicePlanEpgProvider tag; if getServicePlan throws, the second log is never
 * written.
 */
package net.soldenia.core.services.providers

import android.util.Log
import net.soldenia.core.repository.model.ServicePlan

/**
 * Fetch service plan.
 */
internal suspend fun ServicePlanEpgProvider.fetchServicePlanJob(): ServicePlan? {
    Log.v("ServicePlanEpgProvider", "Call getServicePlan")
    val servicePlan = servicePlanProvider.getServicePlan()
    Log.v("ServicePlanEpgProvider", "Got getServicePlan response")
    return servicePlan
}
