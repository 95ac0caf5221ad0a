/*
 * Both calls take a full URL at call time, which overrides the base URL. getDrm posts a DrmBody
 * with one token header, and getRights fetches a String wrapped in Response.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface FreeApi {

  @POST
  suspend fun getDrm(
    @Url url: String,
    @Body drmBody: DrmBody,
    @Header("X-Fbx-Cat-5-Token") tokenCat5: String,
  ): retrofit2.Response<Response<OqeeDrmResponse>>

  @GET
  suspend fun getRights(@Url url: String): retrofit2.Response<Response<String>>
}
