/*
 * Declares a Retrofit POST that sends a CanalBody as the request body and returns a wrapped
 * CanalResponse. The @Url parameter replaces the base URL with a full address, which defaults to a
 * fixed endpoint.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.CanalBody
import net.soldenia.core.repository.model.CanalResponse
import net.soldenia.core.repository.model.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface CanalApi {
    @POST
    suspend fun canalRequest(
        @Body body: CanalBody,
        @Url url: String = "https://ott.swplus-aws.canal-plus.com/call/adsl/freev8/collecteUnivers/log",
    ): retrofit2.Response<Response<CanalResponse>>
}
