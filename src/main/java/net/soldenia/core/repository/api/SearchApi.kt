/*
 * Two getSearch overloads: one puts the key in the path, and the other calls the same route with a
 * trailing slash and no key.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SearchResult
import retrofit2.http.GET
import retrofit2.http.Path

interface SearchApi {

  @GET("v3/search/{key}")
  suspend fun getSearch(@Path("key") key: String): retrofit2.Response<Response<List<SearchResult>>>

  @GET("v3/search/")
  suspend fun getSearch(): retrofit2.Response<Response<List<SearchResult>>>
}
