/*
 * Retrofit call that fetches the startup messages as a list of StartupMessage in the shared
 * Response wrapper.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.StartupMessage
import retrofit2.http.GET

interface StartupMessageApi {

  @GET("v1/startup_msg")
  suspend fun getStartupMessage(): retrofit2.Response<Response<List<StartupMessage>>>
}
