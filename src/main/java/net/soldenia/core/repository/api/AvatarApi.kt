/*
 * Retrofit call that lists avatars, decoded as AvatarResponse inside the shared Response wrapper.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.AvatarResponse
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET

interface AvatarApi {

  @GET("v1/avatars")
  suspend fun getAvatars(): retrofit2.Response<Response<AvatarResponse>>
}
