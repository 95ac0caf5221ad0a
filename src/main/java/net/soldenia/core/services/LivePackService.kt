package net.soldenia.core.services

import net.soldenia.core.repository.model.Pack
import net.soldenia.core.services.providers.ServicePlanProvider

/**
 * Live packs of the service plan, keyed as the service plan keys them.
 */
object LivePackService {

    /**
     * init must run before any lookup, otherwise reading this property throws.
     */
    private lateinit var provider: ServicePlanProvider

    fun init(provider: ServicePlanProvider) {
        this.provider = provider
    }

    suspend fun getPacks(): Map<String, Pack> = provider.getPacks()

    /**
     * The id is looked up as a key first, then among the packs' own ids.
     */
    suspend fun getPack(id: String): Pack? =
        getPacks().let { packs -> packs[id] ?: packs.values.firstOrNull { it.id == id } }
}
