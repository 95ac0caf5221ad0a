/*
 * Retrofit calls that fetch detail pages for collections, contents, diffusions, recordings, replay
 * programmes and VOD items. Collection and content pages decode as MultiPage, the rest as
 * PageContent.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.page.MultiPage
import net.soldenia.core.repository.model.page.PageContent
import retrofit2.http.GET
import retrofit2.http.Path

interface PageApi {

  @GET("v1/pages/collection/{id}")
  suspend fun getCollectionDetails(
    @Path("id") collectionId: String?
  ): retrofit2.Response<Response<MultiPage>>

  @GET("v1/pages/content/{id}")
  suspend fun getContentDetails(
    @Path("id") contentId: String?
  ): retrofit2.Response<Response<MultiPage>>

  @GET("v1/pages/diffusion/{id}")
  suspend fun getDiffusionDetails(
    @Path("id") diffusionId: String?
  ): retrofit2.Response<Response<PageContent>>

  @GET("v1/pages/npvr/{id}")
  suspend fun getRecordDetails(
    @Path("id") npvrRecordId: String?
  ): retrofit2.Response<Response<PageContent>>

  @GET("v2/pages/replay_collection/{collectionId}")
  suspend fun getReplayCollectionDetails(
    @Path("collectionId") collectionId: String
  ): retrofit2.Response<Response<MultiPage>>

  @GET("v1/pages/replay/program/{id}")
  suspend fun getReplayDetails(
    @Path("id") replayProgramId: String?
  ): retrofit2.Response<Response<PageContent>>

  /**
   * The two getVodDetails overloads hit different paths: this one needs both the portal id and the
   * content id, while the next takes a single VOD id.
   */
  @GET("v2/pages/vod/portal/{portalId}/content/{contentId}")
  suspend fun getVodDetails(
    @Path("portalId") portalId: String?,
    @Path("contentId") contentId: String?
  ): retrofit2.Response<Response<PageContent>>

  @GET("v2/pages/vod/content/{vodId}")
  suspend fun getVodDetails(
    @Path("vodId") vodId: String
  ): retrofit2.Response<Response<PageContent>>
}
