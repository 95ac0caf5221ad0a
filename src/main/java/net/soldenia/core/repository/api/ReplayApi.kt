/*
 * Retrofit calls for replay: home listings, a programme's playback info, portals, collections,
 * programme details and a per-portal search.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.PortalItem
import net.soldenia.core.repository.model.PortalResponse
import net.soldenia.core.repository.model.ReplayHomeItem
import net.soldenia.core.repository.model.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ReplayApi {

  @GET("v1/replay/homes/{homeId}")
  suspend fun getHome(
    @Path("homeId") homeId: String
  ): retrofit2.Response<Response<List<ReplayHomeItem>>>

  /**
   * Posts a PlaybackInfoParam for one programme. When tokenCat5 is null, Retrofit sends no
   * X-Fbx-Cat-5-Token header at all.
   */
  @POST("v1/replay/programs/{programId}/playback_infos")
  suspend fun getProgramPlaybackInfo(
    @Header("X-Fbx-Cat-5-Token") tokenCat5: String?,
    @Path("programId") programId: String,
    @Body playbackInfoParam: PlaybackInfoParam
  ): retrofit2.Response<Response<PlaybackInfo>>

  @GET("v4/replay/portals/{portalId}")
  suspend fun getPortalContent(
    @Path("portalId") portalId: String
  ): retrofit2.Response<Response<Portal>>

  @GET("v2/replay/programs/{programId}")
  suspend fun getPortalItemDetails(
    @Path("programId") programId: String
  ): retrofit2.Response<Response<PortalItem>>

  /**
   * Collections decode as PortalResponse, not as Portal the way the portal call does.
   */
  @GET("v4/replay/collections/{collectionId}")
  suspend fun getPortalCollection(
    @Path("collectionId") collectionId: String
  ): retrofit2.Response<Response<PortalResponse>>

  /**
   * Unlike the other paths, this one starts with a slash, so Retrofit resolves it from the host
   * root and ignores any path in the base URL.
   */
  @GET("/api/v1/replay/{portalId}/search/{key}")
  suspend fun getReplaySearch(
    @Path("portalId") portalId: String,
    @Path("key") key: String
  ): retrofit2.Response<Response<List<PortalItem>>>
}
