/*
 * Retrofit call that fetches the minimum app versions as AppVersions inside the shared Response
 * wrapper.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.AppVersions
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

interface AppVersionApi {

  @GET("v1/min_app_versions")
  suspend fun getMinAppVersions(): retrofit2.Response<Response<AppVersions>>
}
