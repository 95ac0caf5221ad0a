/*
 * Retrofit call that fetches one diffusion as a LiveItem; diffusionId fills the single path
 * segment and Retrofit URL-encodes it.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface DiffusionApi {

  @GET("v1/diffusions/{diffusionId}")
  suspend fun getDiffusionDetails(
    @Path("diffusionId") diffusionId: String
  ): retrofit2.Response<Response<LiveItem>>
}
