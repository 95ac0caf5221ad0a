/*
 * Fetches EvlevelApiInfo without the shared wrapper; the leading slash makes the path resolve from
 * the host root.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.evlevel.EvlevelApiInfo
import retrofit2.http.GET

interface EvlevelServerApi {

  @GET("/api_version")
  suspend fun getEvlevelApiVersion(): retrofit2.Response<EvlevelApiInfo>
}
