/*
 * Schedules a recording of one diffusion through the rights-enabled Retrofit client, with optional
 * margins before and after the broadcast.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordParam

/**
 * A null margin is passed on as null, and a marginBefore of 5 is sent as 300 seconds.
 */
class RecordRequest2(private val diffusionId:String,
                     private val marginBefore: Int?,
                     private val marginAfter: Int?) {
    // Margins are given in minutes and sent in seconds
    suspend operator fun invoke() =
        RetrofitClient.authRightsInstance.create(UserApi::class.java).record(
            RecordParam(diffusionId = diffusionId, marginBeforeInSeconds = marginBefore?.times(60), marginAfterInSeconds = marginAfter?.times(60))
        )
}
