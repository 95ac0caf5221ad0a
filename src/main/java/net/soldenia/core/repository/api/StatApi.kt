/*
 * Sends a GET to a full URL supplied by the caller and discards the body as Unit.
 */
package net.soldenia.core.repository.api

import retrofit2.http.GET
import retrofit2.http.Url

interface StatApi {

  @GET
  suspend fun callStat(@Url url: String): retrofit2.Response<Unit>
}
