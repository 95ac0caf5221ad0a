/*
 * Forwards portal lookups to a ServicePlanProvider. init must run before either lookup, or the
 * lateinit access throws.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.model.Portal
import net.soldenia.core.services.providers.ServicePlanProvider

object PortalService {

    private lateinit var provider: ServicePlanProvider

    fun init(provider: ServicePlanProvider) {
        this.provider = provider
    }

    fun getLocalPortalById(portalId: String): Portal? {
        return provider.getLocalPortalById(portalId)
    }

    suspend fun getPortalById(portalId: String): Portal? {
        return provider.getPortalById(portalId)
    }
}
