package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.EpgApi

/**
 * Unlike fetchEpgByChannel, this accepts a null channelId; a null one fails the call, as a path
 * value must not be null.
 */
suspend fun fetchEpgChannelSchedule(channelId: String?, date: Long) =
    RetrofitClient.instance.create(EpgApi::class.java).getEpgByChannel(channelId!!, date)
