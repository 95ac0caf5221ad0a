/*
 * Builds and caches the set of channel ids the user may watch, from the rights token held by
 * TokenService. getRights refreshes an expired token and then, or when forced, empty or flagged,
 * calls computeRights. computeRights turns service-plan ids, pack external ids and Canal+ right
 * keys into channel ids, using the service plan and live pack services. The result lives in the
 * shared computedRights set and is reused while the token's rights and Canal+ rights equal the
 * last values seen. init must run before any computation.
 */
package net.soldenia.core.services

import android.util.Log

import kotlinx.coroutines.runBlocking

import logging.Logger2

import net.soldenia.core.model.CanalPlusRights
import net.soldenia.core.model.Rights
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.providers.ServicePlanProvider

object RightsService {

    private const val TAG = "RightsService"

    private lateinit var servicePlanProvider: ServicePlanProvider

    private lateinit var livePacksService: LivePackService

    /**
     * Set when a granted pack is missing from the live packs, so the next getRights recomputes
     * instead of reusing the cache.
     */
    private var suspiciousComputeRights = false

    var previousRights: Rights? = null

    var previousCanalPlusRights: CanalPlusRights? = null

    /**
     * Filled in place and returned directly, so callers hold the same set that later computations
     * clear and refill.
     */
    var computedRights = mutableSetOf<String>()

    suspend fun getRights(
        canRetry: Boolean,
        force: Boolean = false,
    ): Set<String> {
        return if (TokenService.rightsToken.isExpired()) {
            Log.i(TAG, "getRights: need to refresh rights")
            try {
                TokenService.rightsToken.refresh(canRetry)
            } catch (e: Exception) {
                Log.e(TAG, "getRights: failed to refresh FreeRightsToken", e)
                Log.e(TAG, "failed to refresh rights ... won't work well :'(")
                // On refresh failure the last computed set is returned, which is empty if nothing
                // was computed yet.
                return computedRights
            }
            computeRights()
        } else if (force || computedRights.isEmpty() || suspiciousComputeRights) {
            computeRights()
        } else computedRights
    }

    private suspend fun computeRights(): Set<String> {
        suspiciousComputeRights = false
        val rightsToken = TokenService.rightsToken
        val rights = rightsToken.rights
        if (rights == null) {
            Log.e(TAG, "getRights: missing rights in rights token")
        }

        val canalPlusRights = rightsToken.canalPlusRights

        // Equal rights and Canal+ rights mean the earlier set is still valid; otherwise it is
        // cleared before rebuilding.
        if (rights == previousRights && canalPlusRights == previousCanalPlusRights) {
            Log.i(TAG, "Same rights from previous computed. Return previous value")
            return computedRights
        } else {
            computedRights.clear()
        }


        val servicePlanChannelsMap = servicePlanProvider.servicePlanChannels
        val packsMap = livePacksService.getPacks()

        if (servicePlanChannelsMap.isEmpty()) {
            Log.e(TAG, "Service plan channels is null, can not compute rights")
            // This return leaves previousRights unchanged and computedRights empty, so the next
            // call rebuilds.
            return emptySet()
        }

        // Map service plan ids (evlevel ids) to channel ids
        val servicePlanIdToChannelIdList = servicePlanChannelsMap.map {
            // For example a channel with evlevelId A and id X yields the pair A to X, so a right A
            // grants channel X.
            Pair(it.value.evlevelId, it.value.id)
        }
        // mapOf keeps the last pair, so duplicate evlevel ids map to the later channel.
        val servicePlanIdToChannelMap = mapOf(*servicePlanIdToChannelIdList.toTypedArray())

        // get channels from rights
        rights?.channels?.let { freeRightsChannels ->
            computedRights.addAll(
                freeRightsChannels
                    .mapNotNull { service_plan_id ->
                        servicePlanIdToChannelMap[service_plan_id]
                    }
            )
        }

        rights?.packs?.let { packs ->
            if (packs.isNotEmpty()) {
                // map pack external ids to their channels
                val servicePlanPacksMap = packsMap.values.associate {
                    it.externalId to it.channels
                }

                // An unknown pack flags the result as suspicious; a pack with no channels only
                // logs a warning.
                packs.forEach { pack_external_id ->
                    val free_pack_channels_external_id = servicePlanPacksMap[pack_external_id]
                    if (free_pack_channels_external_id == null) {
                        Logger2.e("RightsService", "Failed to get pack with id $pack_external_id", null)
                        suspiciousComputeRights = true
                    } else if (free_pack_channels_external_id.isEmpty()) {
                        Log.w(TAG, "getRights: no channels for pack id $pack_external_id")
                    } else {
                        computedRights.addAll(free_pack_channels_external_id)
                    }
                }
            }
        }

        // get Canal+ rights channels
        val canalPlusRightsComputed = canalPlusRights?.channels?.keys?.map { rightId ->
            if (rightId.isNotEmpty()) {
                // Canal+ right keys are looked up in the same evlevel-id map, and empty keys are
                // skipped.
                servicePlanIdToChannelMap[rightId]
            } else null
        }?.filterNotNull()

        if (!canalPlusRightsComputed.isNullOrEmpty()) {
            computedRights.addAll(canalPlusRightsComputed)
        }

        // Stored only after a full build, so the cache check compares the next token against
        // these.
        previousRights = rights
        previousCanalPlusRights = canalPlusRights
        Log.i(TAG, "getRights: got rights")

        return computedRights
    }

    /**
     * Used as the refresh function of TokenService.rightsToken.
     */
    suspend fun getRightsToken(canRetry: Boolean): String {
        Log.d(TAG, "Refresh rights")
        return UserRepository.getRights(canRetry)
    }

    /**
     * Must be called before getRights needs to compute, since the lateinit fields throw if read
     * before they are set.
     */
    fun init(
        servicePlanProvider: ServicePlanProvider,
        livePacksService: LivePackService
    ) {
        RightsService.servicePlanProvider = servicePlanProvider
        RightsService.livePacksService = livePacksService
    }

    fun onRightsTokenChanged() {
        Log.i(TAG, "onFreeRightsTokenChanged")
        // runBlocking holds the calling thread until the rights info refresh completes.
        runBlocking { ChannelEpgService.refreshRightsInfo() }
    }
}
