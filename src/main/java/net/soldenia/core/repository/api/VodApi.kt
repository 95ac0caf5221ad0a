package net.soldenia.core.repository.api

import com.squareup.moshi.JsonClass
import net.soldenia.core.repository.model.Grid
import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.repository.model.VodPartnerResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The VOD catalogue: home, adult home, contents, grids, groups, partner portals, search and
 * trailer playback infos.
 */
interface VodApi {

  @GET("v1/vod/home")
  suspend fun getVodHome(): retrofit2.Response<Response<List<VodCollection>>>

  @GET("v1/vod/home/adult")
  suspend fun getVodHomeAdult(): retrofit2.Response<Response<List<VodItem>>>

  @GET("v1/vod/contents/{contentId}")
  suspend fun getVodContent(@Path("contentId") contentId: String): retrofit2.Response<Response<VodItem>>

  /** A content as seen from one portal ([portalId]). */
  @GET("v1/vod/portals/{portalId}/contents/{contentId}")
  suspend fun getVodContent(
    @Path("portalId") portalId: String,
    @Path("contentId") contentId: String
  ): retrofit2.Response<Response<VodItem>>

  @GET("v1/vod/grids/{gridId}")
  suspend fun getVodGrid(@Path("gridId") gridId: String): retrofit2.Response<Response<GridResult>>

  @GET("v1/vod/groups/{groupId}")
  suspend fun getVodGroup(@Path("groupId") groupId: String): retrofit2.Response<Response<GroupResult>>

  @GET("v1/vod/partners/{partnerId}")
  suspend fun getVodPartner(@Path("partnerId") partnerId: String): retrofit2.Response<Response<VodPartnerResponse>>

  @GET("v1/vod/portals/{portalId}/search")
  suspend fun getVodPortalSearch(
    @Path("portalId") portalId: String?,
    @Query("q") query: String?
  ): retrofit2.Response<Response<List<SearchResult>>>

  /** Without a key, the default suggestions. */
  @GET("v1/vod/search")
  suspend fun getVodSearch(@Query("q") key: String? = null): retrofit2.Response<Response<List<SearchResult>>>

  /** A trailer's stream, by the trailer's id (a VOD's trailer_ids), with the Cat-5 token as the other playback calls send it. */
  @POST("v1/vod/trailers/{trailerId}/playback_infos")
  suspend fun getVodTrailerPlaybackInfo(
    @Header("X-Fbx-Cat-5-Token") tokenCat5: String?,
    @Path("trailerId") trailerId: Int,
    @Body body: PlaybackInfoParam
  ): retrofit2.Response<Response<PlaybackInfo>>

  /** The grid answer holds the grid under "grid". */
  @JsonClass(generateAdapter = true)
  data class GridResult(val grid: Grid? = null)

  /** The group answer holds the group under "group". */
  @JsonClass(generateAdapter = true)
  data class GroupResult(val group: Group? = null)
}
