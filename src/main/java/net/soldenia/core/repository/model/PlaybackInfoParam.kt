/*
 * Request body for playback info, serialized under snake_case keys, whose capability lists default
 * to what the running device and app configuration support.
 */
package net.soldenia.core.repository.model

import android.media.MediaDrm
import androidx.media3.common.C
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.config.AppConfig

@JsonClass(generateAdapter = true)
data class PlaybackInfoParam(
    @Json(name = "collection_id")
    val collectionId: String? = null,
    @Json(name = "session_token")
    val sessionToken: String? = null,
    @Json(name = "playback_platform")
    val playbackPlatform: PlaybackPlatform? = null,
    @Json(name = "supported_stream_types")
    val supportedStreamTypes: List<PlaybackStreamType> = listOf(PlaybackStreamType.DASH, PlaybackStreamType.HTTP),
    @Json(name = "supported_drms")
    val supportedDrms: List<PlaybackDrm> =
        mutableListOf<PlaybackDrm>().apply {
            /**
             * This default is built at construction from the playbackPlatform argument, which is
             * declared earlier so it can be read here; a Chromecast platform claims both DRMs even
             * when the local device supports neither.
             */
            if (MediaDrm.isCryptoSchemeSupported(C.PLAYREADY_UUID) || playbackPlatform == PlaybackPlatform.CHROMECAST) {
                add(PlaybackDrm.PLAYREADY)
            }
            if (MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID) || playbackPlatform == PlaybackPlatform.CHROMECAST) {
                add(PlaybackDrm.WIDEVINE)
            }
            /**
             * Example: a non-Chromecast device supporting neither scheme sends [NONE] rather than
             * an empty list.
             */
            if (isEmpty()) { // no drm
                add(PlaybackDrm.NONE)
            }
        },
    @Json(name = "supported_ciphers")
    val supportedCiphers: List<PlaybackCipher> = AppConfig.supportedCiphers,
    @Json(name = "supported_ads")
    val supportedAdsFormats: List<AdsFormat> = listOf(AdsFormat.V_MAP, AdsFormat.VAST),
    @Json(name = "consent_string")
    val consentString: String? = null,
    @Json(name = "additional_consent_string")
    val additionalConsent: String? = null
)
