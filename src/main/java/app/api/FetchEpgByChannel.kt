/*
 * Fetches EPG data for one channel and start time through RetrofitClient.instance, passing both
 * unchanged.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.EpgApi

suspend fun fetchEpgByChannel(channelId: String, startTime: Long) =
    RetrofitClient.instance.create(EpgApi::class.java).getEpgByChannel(channelId, startTime)
