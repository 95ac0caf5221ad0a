/*
 * Describes what the player should play as one of three immutable source kinds: a live stream, an
 * on-demand playback or a VOD channel's barker. Each kind carries its source URL plus optional
 * metadata whose fields default to null, so callers set only the fields that apply.
 */
package net.soldenia.core.services.player

import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PlaybackStreamType
import net.soldenia.stats.EventType

/**
 * Being sealed, all subclasses are the three declared here, so a when over a PlayerDataSource can
 * be exhaustive without an else branch. Only the playback kind has non-null defaults: type is DASH
 * and streamPosition is 0 unless given. As data classes, two sources with equal field values
 * compare equal.
 */
sealed class PlayerDataSource {
  /** Live stream playing source. */
  data class LiveDataSource(
      val url: PlayerSourceUrl,
      val barkerSourceUrl: PlayerSourceUrl? = null,
      val channelNumber: Int? = null,
      val tokenCat5: String? = null,
      val tokenPromo: String? = null,
      val seekOffsetFromLiveMs: Long? = null,
      val mediaHeaders: Map<String, String>? = null,
      val licenseHeaders: Map<String, String>? = null
  ) : PlayerDataSource()

  /**
   * Playback source
   */
  data class PlaybackDataSource(
      val url: PlayerSourceUrl,
      val oqeeMediaDrmCallBack: OqeeMediaDrmCallBack? = null,
      val format: Format? = null,
      val subtitlesUrls: Map<String, String>? = null,
      val type: PlaybackStreamType = PlaybackStreamType.DASH,
      val mediaHeaders: Map<String, String>? = null,
      val adsPayload: String? = null,
      val eventType: EventType? = null,
      val programId: String? = null,
      val contentId: String? = null,
      val channelId: String? = null,
      val recordId: String? = null,
      val title: String? = null,
      val portalId: String? = null,
      val providerId: String? = null,
      val providerName: String? = null,
      val mediaDuration: Long? = null,
      val streamPosition: Int = 0,
  ) : PlayerDataSource()

  /**
   * Barker source of a VOD channel
   */
  data class VodBarkerDataSource(
      val url: PlayerSourceUrl,
      val channelNumber: Int? = null,
  ) : PlayerDataSource()
}
