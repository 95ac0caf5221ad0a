/*
 * Fetches a single content or collection by id. The ids are nullable in the signature, yet
 * Retrofit throws if a @Path value is null.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Collection
import net.soldenia.core.repository.model.SearchContent
import net.soldenia.core.repository.model.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SearchContentApi {

  @GET("v3/contents/{id}")
  suspend fun getContent(
    @Path("id") contentId: String?
  ): retrofit2.Response<Response<SearchContent>>

  @GET("v3/collections/{id}")
  suspend fun getCollection(
    @Path("id") collectionId: String?
  ): retrofit2.Response<Response<Collection>>
}
