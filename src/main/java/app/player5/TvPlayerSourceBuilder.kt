/*
 * Builds the playback sources for a live TV channel from a TvPlayerSourceUrl. The primary source
 * is either the single item from getCanalPlusMediaItem, when that yields one, or else a rash live
 * item followed by an OTT live item, each included only when it can be built. The alternate source
 * holds just the fallback OTT item, or is null when there is none. The stream quality saved in
 * shared preferences picks the flavour forced into the rash URL, and resumePositionMs is used as
 * an offset from the live edge.
 */
package app.player5

import android.net.Uri
import android.util.Log
import app.player.abr.AbrAuto
import app.player.abr.AbrLowDefinition
import app.player7.PlayerSource
import player.source.TvPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.player.v2.PlayerSourceBuilder
import media.DrmConfig
import media.DrmScheme
import media.HttpHeader
import media.LiveEdgeOffset
import media.MediaConfig
import media.MediaItem
import media.MediaKind
import media.OffsetFromLiveEdge
import media.StreamType
import stream.StreamFlavour
import stream.StreamQuality

class TvPlayerSourceBuilder(
	authService: String?,
	consentService: ConsentService,
	loginTypeService: LoginTypeService,
	parentalTokenService: ParentalTokenService,
	sharedPrefService: SharedPrefService,
	tokenService: TokenService
) : PlayerSourceBuilder(authService, consentService, loginTypeService, parentalTokenService, sharedPrefService, tokenService) {

	override fun getPlayerSource(
		resumePositionMs: Long,
		playerSourceUrl: PlayerSourceUrl,
		serviceAccessToken: String?
	): PlayerSource {
		// The cast throws ClassCastException for any other PlayerSourceUrl subtype; afterwards
		// playerSourceUrl is smart-cast.
		playerSourceUrl as TvPlayerSourceUrl

		// Any failure, such as a saved name matching no constant, falls back to TV_AUTO.
		val streamQuality = try {
			StreamQuality.valueOf(this.sharedPrefService.readUserStreamQuality())
		} catch (e: Exception) {
			Log.i("TvPlayerSourceBuilder", "getRashStreamQuality: no recorded stream quality in prefs, switching to default TV_AUTO")
			StreamQuality.TV_AUTO
		}
		val mediaItems = mutableListOf<MediaItem>()

		val streamChannelCanalPlusItem = this.getCanalPlusMediaItem(
			sharedPrefService = this.sharedPrefService,
			playerSourceUrl.canalPlayerSourceUrl,
			resumePositionMs = resumePositionMs,
		)
		// A non-null item from getCanalPlusMediaItem becomes the only entry; the rash and OTT
		// items are then not built.
		if (streamChannelCanalPlusItem == null) {
			// Tv Live
			val streamChannelRash = run {
				var streamChannelRashItem: MediaItem? = null

				// The rash item stays null when the rash URL, its stream URL or the quality's
				// flavour is missing.
				playerSourceUrl.rashPlayerSourceUrl?.let { rashStreamPlayerSource: RashStreamPlayerSourceUrl ->
					rashStreamPlayerSource.streamUrl?.let { rashUri ->
						when (streamQuality.flavour) {
							null -> null
							StreamFlavour.AUTO -> AbrAuto
							StreamFlavour.LD -> AbrLowDefinition
						}?.let { abr ->
							streamChannelRashItem = MediaItem(
								streamType = StreamType.LIVE,
								mediaType = MediaKind.VIDEO_RASH,
								uri = run {
									// Forces the selected flavour into the stream URL
									val flavour = when (abr) {
										AbrAuto -> "auto"
										AbrLowDefinition -> "ld"
									}
									val uri = Uri.parse(rashUri)
									val currentFlavour = uri.getQueryParameter("flavour")
									// With no flavour parameter, "flavour=auto" or "flavour=ld" is
									// appended. A different existing value is replaced in the flavour
									// parameter alone, and a matching one keeps the URI unchanged.
									when {
										currentFlavour == null -> uri.buildUpon().appendQueryParameter("flavour", flavour).build()
										// The leading (^|&) and the lookahead match only a whole
										// parameter named flavour, so keys like myflavour or
										// flavourx stay untouched; e.g. a=1&flavour=ld with auto
										// becomes a=1&flavour=auto, and a bare flavour key is
										// rewritten too.
										currentFlavour != flavour -> uri.buildUpon().encodedQuery(uri.encodedQuery?.replace(Regex("(^|&)flavour(=[^&]*)?(?=&|$)"), "$1flavour=$flavour")).build()
										else -> uri
									}.toString()
								},
								extras = mapOf(
									"error_report_playback_type" to "exo-rash-live",
									"error_report_stream_id" to (rashStreamPlayerSource.streamId ?: ""),
								),
								drmConfig = run {
									// The license headers are requested with the service access
									// token only; no OIDC token is passed.
									val rawHeaders: Map<String, String> = getDrmLicenseHeadersForLive(
										oidcTokenString = null,
										serviceAccessTokenString = serviceAccessToken,
									)

									DrmConfig(
										scheme = DrmScheme.WIDEVINE,
										licenseUrl = rashStreamPlayerSource.drmLicenseUrl,
										httpHeaders = rawHeaders.mapTo(ArrayList()) {
											// Each license header value is hidden from logs.
											HttpHeader(it.key, it.value, redacted = true)
										},
									)
								},
								mediaConfig = MediaConfig(
									startPosition = OffsetFromLiveEdge(LiveEdgeOffset(offset = resumePositionMs)),
									preferredAudioLanguage = getPreferredAudioLanguage(this.sharedPrefService),
									preferredSubtitlesLanguage = getPreferredSubtitlesLanguage(this.sharedPrefService),
								),
							)
						}
					}
				}

				streamChannelRashItem
			}

			// The rash item is added before the OTT item, so the list holds rash then OTT when
			// both exist.
			streamChannelRash?.let {
				mediaItems += it
			}

			// OTT Live
			val streamChannelOttItem = this.getOttMediaItemForLive(
				playerSourceUrl.ottPlayerSourceUrl, resumePositionMs, serviceAccessToken
			)

			streamChannelOttItem?.let {
				mediaItems += it
			}
		} else {
			mediaItems += streamChannelCanalPlusItem
		}

		// The list may be empty when no item could be built; toList hands out a copy that the
		// builder no longer changes.
		return PlayerSource(mediaItems = mediaItems.toList())
	}

	override fun getAlternatePlayerSource(
		resumePositionMs: Long,
		playerSourceUrl: PlayerSourceUrl,
		serviceAccessToken: String?
	): PlayerSource? {
		playerSourceUrl as TvPlayerSourceUrl

		// Only the fallback OTT URL is used here; when it yields no item, no alternate source is
		// offered.
		val streamChannelOttItem = this.getOttMediaItemForLive(
			playerSourceUrl.fallbackOttPlayerSourceUrl, resumePositionMs, serviceAccessToken
		) ?: return null

		return PlayerSource(mediaItems = listOf(streamChannelOttItem))
	}
}
