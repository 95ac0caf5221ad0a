/*
 * Declares the one Retrofit call that POSTs stats events as a JSON body to v1/events and returns
 * the full Response.
 */
package net.soldenia.stats.repository.api

import net.soldenia.stats.repository.model.ResponseWithoutContent
import net.soldenia.stats.repository.model.StatsEvent
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface StatsApi {
    @POST("v1/events")
    suspend fun postStats(@Body statsEvents: List<StatsEvent>): Response<ResponseWithoutContent>
}
