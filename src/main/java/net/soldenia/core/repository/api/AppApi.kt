package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.AppTileResponse
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

interface AppApi {

  /**
   * The partner apps' tiles; the relative path resolves against the configured base URL.
   */
  @GET("v1/apps")
  suspend fun getAppTiles(): retrofit2.Response<Response<AppTileResponse>>
}
