/*
 * Retrofit calls for programme guide data: the full guide from a start timestamp, one channel's
 * guide, popular entries and tonight's guide.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.EpgPopular
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.TimeChannel
import retrofit2.http.GET
import retrofit2.http.Path

interface EpgApi {

  @GET("v1/epg/all/{startTS}")
  suspend fun getEpg(@Path("startTS") startTS: Long): retrofit2.Response<Response<Epg>>

  @GET("v1/epg/by_channel/{channelId}/{startTS}")
  suspend fun getEpgByChannel(
    @Path("channelId") channelId: String,
    @Path("startTS") startTS: Long
  ): retrofit2.Response<Response<TimeChannel>>

  @GET("v1/epg/popular")
  suspend fun getEpgPopular(): retrofit2.Response<Response<EpgPopular>>

  /**
   * The fixed segment "tonight" sits where getEpg puts its timestamp, so this is a separate
   * literal path and not a value of startTS.
   */
  @GET("v1/epg/all/tonight")
  suspend fun getEpgTonight(): retrofit2.Response<Response<Epg>>
}
