package net.soldenia.core.services.player.v2

import app.player7.PlayerSource
import media.DrmConfig
import media.DrmScheme
import media.ExternalSubtitles
import media.HttpHeader
import media.Language
import media.LiveEdgeOffset
import media.MediaConfig
import media.MediaItem
import media.MediaKind
import media.OffsetFromLiveEdge
import media.OtherLanguage
import media.PlaybackUtils
import media.RegularPosition
import media.RegularTimestamp
import media.StreamType
import net.soldenia.core.model.CanalStreamPlayerSourceUrl
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.PlaybackDrm
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackStreamType
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService

/**
 * Turns what the API gives for a content (live source URLs, or a VOD/replay/recording/trailer playback info)
 * into the media items the player controller plays, in order of preference. Each platform's builder decides
 * which live items a channel plays; the VOD items, the OTT and Canal+ live items and the licence headers are
 * built here for all.
 */
abstract class PlayerSourceBuilder(
    protected val authService: String?,
    protected val consentService: ConsentService,
    protected val loginTypeService: LoginTypeService,
    protected val parentalTokenService: ParentalTokenService,
    protected val sharedPrefService: SharedPrefService,
    protected val tokenService: TokenService,
) {

    /** The live items of a channel; [serviceAccessToken] is the promo token that the licence server takes. */
    abstract fun getPlayerSource(
        resumePositionMs: Long,
        playerSourceUrl: PlayerSourceUrl,
        serviceAccessToken: String?,
    ): PlayerSource

    /** The items to play when the live items failed; null when the channel has none. */
    open fun getAlternatePlayerSource(
        resumePositionMs: Long,
        playerSourceUrl: PlayerSourceUrl,
        serviceAccessToken: String?,
    ): PlayerSource? = null

    /**
     * The one OTT item of a VOD, replay, recording or trailer playback; fails when the playback info has no
     * media URL.
     */
    fun getPlayerSource(playbackInfo: PlaybackInfo, playerData: PlayerData): Result<PlayerSource> {
        val mediaUrl = playbackInfo.mediaUrl
            ?: return Result.failure(IllegalArgumentException("no media url for ${playerData.playbackType} ${playerData.id}"))
        val mediaItem = MediaItem(
            streamType = StreamType.VOD,
            mediaType = MediaKind.VIDEO_OTT,
            uri = mediaUrl,
            contentType = contentTypeOf(playbackInfo.streamType),
            extras = mapOf(
                "error_report_playback_type" to "exo-ott-vod",
                "error_report_stream_id" to playerData.id,
            ),
            drmConfig = drmConfigOf(playbackInfo.drm, playbackInfo.licenseServer, playbackInfo.licenseHeaders.orEmpty()),
            mediaConfig = MediaConfig(
                // The playback info gives the resume position in seconds.
                startPosition = playbackInfo.position?.let { RegularPosition(RegularTimestamp(it * 1000L)) },
                preferredAudioLanguage = getPreferredAudioLanguage(sharedPrefService),
                preferredSubtitlesLanguage = getPreferredSubtitlesLanguage(sharedPrefService),
                externalSubtitles = playbackInfo.subtitles?.map { (language, url) ->
                    ExternalSubtitles(PlaybackUtils.languageFromIsoCode(language), url, null)
                },
                httpHeaders = playbackInfo.mediaHeaders?.toList(),
            ),
        )
        return Result.success(PlayerSource(mediaItems = listOf(mediaItem)))
    }

    /**
     * The Canal+ web player's item for a Canal+ channel; null without such a channel or when the Canal+ player
     * feature is off (no player would take it then).
     */
    protected fun getCanalPlusMediaItem(
        sharedPrefService: SharedPrefService,
        canalPlayerSourceUrl: CanalStreamPlayerSourceUrl?,
        resumePositionMs: Long,
    ): MediaItem? {
        if (canalPlayerSourceUrl == null || !sharedPrefService.hasFeature(Feature.CANAL_PLUS_PLAYER)) return null
        return MediaItem(
            streamType = StreamType.LIVE,
            mediaType = MediaKind.VIDEO_OTT,
            uri = canalPlayerSourceUrl.canalStreamId,
            extras = mapOf(
                "error_report_playback_type" to "canal-live",
                "error_report_stream_id" to canalPlayerSourceUrl.canalStreamId,
            ),
            mediaConfig = MediaConfig(
                startPosition = OffsetFromLiveEdge(LiveEdgeOffset(offset = resumePositionMs)),
                preferredAudioLanguage = getPreferredAudioLanguage(sharedPrefService),
                preferredSubtitlesLanguage = getPreferredSubtitlesLanguage(sharedPrefService),
            ),
        )
    }

    /** A channel's OTT (DASH) item; null without a stream URL. */
    protected fun getOttMediaItemForLive(
        ottPlayerSourceUrl: OttStreamPlayerSourceUrl?,
        resumePositionMs: Long,
        serviceAccessToken: String?,
    ): MediaItem? {
        val streamUrl = ottPlayerSourceUrl?.streamUrl ?: return null
        return MediaItem(
            streamType = StreamType.LIVE,
            mediaType = MediaKind.VIDEO_OTT,
            uri = streamUrl,
            contentType = contentTypeOf(ottPlayerSourceUrl.streamType),
            extras = mapOf(
                "error_report_playback_type" to "exo-ott-live",
                "error_report_stream_id" to (ottPlayerSourceUrl.streamId ?: ""),
            ),
            drmConfig = drmConfigOf(
                ottPlayerSourceUrl.drm,
                ottPlayerSourceUrl.drmLicenseUrl,
                getDrmLicenseHeadersForLive(oidcTokenString = null, serviceAccessTokenString = serviceAccessToken) +
                    ottPlayerSourceUrl.licenseHeaders.orEmpty(),
            ),
            mediaConfig = MediaConfig(
                startPosition = OffsetFromLiveEdge(LiveEdgeOffset(offset = resumePositionMs)),
                repeat = ottPlayerSourceUrl.repeat ?: false,
                preferredAudioLanguage = getPreferredAudioLanguage(sharedPrefService),
                preferredSubtitlesLanguage = getPreferredSubtitlesLanguage(sharedPrefService),
                httpHeaders = ottPlayerSourceUrl.mediaHeaders?.toList(),
            ),
        )
    }

    /**
     * The headers of a live licence request, as the licence API takes them: the OIDC token as a bearer
     * authorization and the service access (promo) token, each only when given.
     */
    protected fun getDrmLicenseHeadersForLive(oidcTokenString: String?, serviceAccessTokenString: String?): Map<String, String> =
        buildMap {
            oidcTokenString?.let { put("Authorization", "Bearer $it") }
            serviceAccessTokenString?.let { put("X-Fbx-Promo-Token", it) }
        }

    /** The current profile's audio language; null (the stream's own choice) for "auto" or "original version". */
    protected fun getPreferredAudioLanguage(sharedPrefService: SharedPrefService): Language? =
        when (val language = sharedPrefService.readCurrentProfile()?.audioLanguage) {
            null, AudioLanguage.AUTO, AudioLanguage.QAA -> null
            AudioLanguage.QAD -> OtherLanguage
            else -> PlaybackUtils.languageFromIsoCode(language.name)
        }

    /** The current profile's subtitle language; null for none. */
    protected fun getPreferredSubtitlesLanguage(sharedPrefService: SharedPrefService): Language? =
        when (val language = sharedPrefService.readCurrentProfile()?.subtitleLanguage) {
            null, SubtitleLanguage.NONE -> null
            SubtitleLanguage.QAD -> OtherLanguage
            else -> PlaybackUtils.languageFromIsoCode(language.name)
        }

    private fun drmConfigOf(drm: PlaybackDrm?, licenseUrl: String?, headers: Map<String, String>): DrmConfig? {
        if (licenseUrl == null) return null
        val scheme = when (drm) {
            PlaybackDrm.PLAYREADY -> DrmScheme.PLAYREADY
            PlaybackDrm.NONE -> return null
            else -> DrmScheme.WIDEVINE
        }
        // Licence header values are hidden from logs.
        return DrmConfig(scheme, licenseUrl, headers.mapTo(ArrayList()) { HttpHeader(it.key, it.value, redacted = true) })
    }

    private fun contentTypeOf(streamType: PlaybackStreamType?): String? =
        if (streamType == null || streamType == PlaybackStreamType.DASH) "application/dash+xml" else null
}
