package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.EpgApi

/**
 * Unlike fetchEpgByChannel, this accepts a null channelId and forwards it unchanged.
 */
suspend fun fetchEpgChannelSchedule(channelId: String?, date: Long) =
    RetrofitClient.instance.create(EpgApi::class.java).getEpgByChannel(channelId, date)
