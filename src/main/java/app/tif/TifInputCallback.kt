/*
 * Receives TvView input callbacks and turns them into OqeeTifPlayer state changes, events and
 * errors. Tuning and availability callbacks set player.state, and a FirstFrameEvent is sent once
 * until a reason-1 unavailability resets videoAvailable. Other unavailability reasons map to
 * buffering, to events, or to typed OqeeTifPlayerException values passed to handleError. When the
 * first non-empty track list arrives, the player's preferred audio and subtitle languages are
 * applied through tvView.selectTrack, and the list is kept in tracks so that a repeated identical
 * report is ignored. Content blocking stores the current media uri in player.lastUrl, and content
 * allowance clears it.
 */
package app.tif

import android.media.tv.TvContentRating
import android.media.tv.TvTrackInfo
import android.media.tv.TvView
import android.net.Uri


import logging.Logger2 as Logger

import media.ContentBlockedEvent
import media.FirstFrameEvent
import media.FirstFrameType
import media.OtherLanguage
import media.PlaybackState
import media.PlaybackUtils
import media.TracksChangedEvent
import media.TvInputServiceEvent
import media.VideoLostEvent
import media.VideoReadyEvent

import net.soldenia.player.tif.error.OqeeTifPlayerException

class TifInputCallback(
    private val logger: Logger,
    private val player: OqeeTifPlayer
) : TvView.TvInputCallback() {

    // flag to differentiate the different firsts onVideoAvailable
    private var videoAvailable = false
    // List used to postpone language applications after tracks are updates
    internal var tracks: List<TvTrackInfo> = emptyList()

    override fun onTuned(
        inputId: String,
        channelUri: Uri
    ) {
        logger.d("OqeeTifPlayer", "onTuned: inputId = $inputId, channelUri = $channelUri")
        // Tuning is treated as playing straight away; the first-frame event waits for
        // onVideoAvailable.
        player.state = PlaybackState.PLAYING
    }

    override fun onVideoAvailable(inputId: String?) {
        logger.d("OqeeTifPlayer", "onVideoAvailable: inputId = $inputId")

        player.state = PlaybackState.PLAYING
        // Only the first availability after construction, or after a reason-1 unavailability,
        // sends FirstFrameEvent; later calls, such as after reason-3 buffering, only restore
        // PLAYING.
        if (!videoAvailable) {
            player.sendEvent(FirstFrameEvent(type = FirstFrameType.Default))
            videoAvailable = true
        }
    }

    override fun onVideoUnavailable(
        inputId: String?,
        reason: Int
    ) {
        logger.d("OqeeTifPlayer", "onVideoUnavailable: inputId = $inputId, reason = $reason")

        // reasons 0 to 18 are the TvInputManager.VIDEO_UNAVAILABLE_REASON_* values
        when (reason) {
            // Clearing videoAvailable makes the next onVideoAvailable send a fresh
            // FirstFrameEvent.
            1 -> {
                videoAvailable = false
                player.state = PlaybackState.BUFFERING
            }

            2 -> {
                // Only the event is sent; player.state is left unchanged.
                player.sendEvent(VideoLostEvent)
            }

            3 -> {
                // videoAvailable stays set here, so recovering from this buffering sends no new
                // first frame.
                player.state = PlaybackState.BUFFERING
            }

            4 -> {
                // The event is sent before state returns to PLAYING.
                player.sendEvent(VideoReadyEvent)
                player.state = PlaybackState.PLAYING
            }
            // non-standard reason code
            4248110 -> {
                // The event is sent only when the reporting input id equals this exact string;
                // from any other input this code is ignored and never reaches handleError.
                if (inputId == "fr.evlevel.tv/.inputservice.FbxTvInputService") {
                    player.sendEvent(TvInputServiceEvent)
                }
            }
            else -> {
                // Every code not handled above becomes a player error; unlisted codes, including
                // values above 18, keep the raw code in Unknown.
                player.handleError(
                    null,
                    when (reason) {
                        // Example: reasons 0 and 25 both become Unknown with their raw code, 5 and
                        // 6 map to fixed cases, and 12 becomes ConditionalAccessSystem(12).
                        0 -> OqeeTifPlayerException.VideoUnavailable.Unknown(reason)
                        5 -> OqeeTifPlayerException.VideoUnavailable.NotConnected
                        6 -> OqeeTifPlayerException.VideoUnavailable.InsufficientResource
                        7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18
                            -> OqeeTifPlayerException.VideoUnavailable.ConditionalAccessSystem(reason)
                        else -> OqeeTifPlayerException.VideoUnavailable.Unknown(reason)
                    }
                )
            }
        }
    }

    override fun onTracksChanged(inputId: String?, tracks: MutableList<TvTrackInfo>?) {
        logger.d("OqeeTifPlayer", "onTracksChanged: inputId = $inputId, tracks = $tracks")
        // The list's equals compares elements in order, so a repeated equal report sends no event;
        // a null list differs from the stored one, so it still sends TracksChangedEvent.
        if (this.tracks != tracks) {
            // Preferences are applied only on the change from an empty stored list to a non-empty
            // one; later track changes never reselect anything here.
            if (this.tracks.isEmpty() && tracks != null && tracks.isNotEmpty()) {
                if (player.getPreferredSubtitlesLanguage() == null && player.getPreferredAudioLanguage() == null) {
                    logger.d("OqeeTifPlayer", "No preferred languages")
                } else {
                    // If tvView is null nothing is selected, but the tracks are still stored and
                    // the event is still sent below.
                    player.tvView?.let { tvView ->
                        player.getPreferredAudioLanguage()?.let {
                            // An OtherLanguage preference matches a hard-of-hearing track instead of an
                            // ISO code lookup.
                            val isOtherLanguage = player.getPreferredAudioLanguage() is OtherLanguage
                            // find takes the first matching audio track in reported order; with no
                            // match the current selection is left as it is.
                            tracks.filter { it.type == TvTrackInfo.TYPE_AUDIO }.find {
                                if (isOtherLanguage) {
                                    it.isHardOfHearing
                                } else {
                                    // Each track's ISO code is converted by PlaybackUtils and
                                    // compared for equality with the preferred language object.
                                    PlaybackUtils.languageFromIsoCode(isoCode = it.language) == player.getPreferredAudioLanguage()
                                }
                            }?.also {
                                logger.d(
                                    "OqeeTifPlayer",
                                    "Applying preferred audio language: ${player.getPreferredAudioLanguage()}"
                                )
                                tvView.selectTrack(TvTrackInfo.TYPE_AUDIO, it.id)
                            }
                        }
                        // getPreferredSubtitlesLanguage is matched against subtitle tracks with the same rules.
                        player.getPreferredSubtitlesLanguage()?.let {
                            val isOtherLanguage = player.getPreferredSubtitlesLanguage() is OtherLanguage
                            tracks.filter { it.type == TvTrackInfo.TYPE_SUBTITLE }.find {
                                if (isOtherLanguage) {
                                    it.isHardOfHearing
                                } else {
                                    PlaybackUtils.languageFromIsoCode(isoCode = it.language) == player.getPreferredSubtitlesLanguage()
                                }
                            }?.also {
                                logger.d(
                                    "OqeeTifPlayer",
                                    "Applying preferred subtitles language: ${player.getPreferredSubtitlesLanguage()}"
                                )
                                // Audio is requested before subtitles, each with its own
                                // selectTrack call.
                                tvView.selectTrack(TvTrackInfo.TYPE_SUBTITLE, it.id)
                            }
                        }
                    }
                }
            }

            // A null list is not stored, so this.tracks keeps its previous value and the
            // first-load check above stays armed while it is still empty.
            tracks?.also { this.tracks = tracks }
            // Listeners receive this after any preferred selection has been requested.
            player.sendEvent(TracksChangedEvent)
        }
    }

    override fun onContentAllowed(inputId: String) {
        logger.d("OqeeTifPlayer", "onContentAllowed: inputId = $inputId")
        // In this callback class lastUrl is filled only by onContentBlocked and cleared only here.
        player.lastUrl = null
    }

    /**
     * @param inputId id of the TV input service that media content is blocked
     * @param rating  the content rating on the blocked program
     */
    override fun onContentBlocked(inputId: String, rating: TvContentRating) {
        logger.d(
            "OqeeTifPlayer",
            "onContentBlocked: inputId = $inputId, rating = ${rating.flattenToString()}"
        )
        // The uri is saved before ContentBlockedEvent is sent, so handlers of that event can
        // already read it; it is null when no media item is set.
        player.lastUrl = player.mediaItemFlow.value?.uri
        player.sendEvent(ContentBlockedEvent)
    }

    override fun onDisconnected(inputId: String?) {
        logger.d("OqeeTifPlayer", "onDisconnected: inputId = $inputId")
        // The input id travels inside the exception, and the first handleError argument is null.
        player.handleError(
            null,
            OqeeTifPlayerException.Disconnected(inputId)
        )
    }

    override fun onConnectionFailed(inputId: String?) {
        logger.d("OqeeTifPlayer", "onConnectionFailed: inputId = $inputId")
        // Same path as onDisconnected; only the exception type differs.
        player.handleError(
            null,
            OqeeTifPlayerException.ConnectionFailed(inputId)
        )
    }
}
