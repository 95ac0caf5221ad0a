/*
 * Posts a DrmBody to a full URL supplied at call time, which overrides the base URL, and decodes
 * an OqeeDrmResponse. If tokenPromo is null, Retrofit leaves that header out of the request.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface DrmApi {

  @POST
  suspend fun getLiveLicense(
    @Url url: String,
    @Body drmBody: DrmBody,
    @Header("X-Fbx-Cat-5-Token") tokenCat5: String,
    @Header("X-Fbx-Promo-Token") tokenPromo: String?,
  ): retrofit2.Response<Response<OqeeDrmResponse>>
}
