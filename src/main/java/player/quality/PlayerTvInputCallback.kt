/*
 * Receives TvView input events, mirrors them into shared TntPlayer fields and forwards them to
 * TntPlayer's optional callback. Parental blocks store or clear the rating. Video availability
 * toggles buffering, and unavailability reasons become errors, buffering or a subscription prompt.
 * Each track change rebuilds the audio and subtitle lists before reapplying preferred and selected
 * languages. Because the handlers share TntPlayer state, the order in which the TV framework
 * delivers events decides that state.
 */
package player.quality

import android.media.tv.TvContentRating
import android.media.tv.TvInputManager
import android.media.tv.TvTrackInfo
import android.media.tv.TvView
import android.util.Log
import net.soldenia.core.repository.ApiException
import reporting.ErrorReporter

class PlayerTvInputCallback : TvView.TvInputCallback() {
    override fun onContentAllowed(inputId: String) {
        Log.i(TntPlayer.logTag, "onContentAllowed")
        TntPlayer.parentalRating = null
    }

    override fun onContentBlocked(inputId: String, rating: TvContentRating) {
        Log.i(TntPlayer.logTag, "onContentBlocked: rating = ${rating.flattenToString()}")
        // Stores the rating before notifying, so it is already set when the callback runs.
        TntPlayer.parentalRating = rating
        TntPlayer.callback?.onCydaZaRequest()
    }

    /**
     * Connection failures and disconnects are only logged; no player state or callback changes.
     */
    override fun onConnectionFailed(inputId: String?) {
        super.onConnectionFailed(inputId)
        Log.i(TntPlayer.logTag, "onConnectionFailed: $inputId")
    }

    override fun onDisconnected(inputId: String?) {
        super.onDisconnected(inputId)
        Log.i(TntPlayer.logTag, "onDisconnected: $inputId")
    }

    override fun onVideoAvailable(inputId: String?) {
        super.onVideoAvailable(inputId)
        Log.i(TntPlayer.logTag, "onVideoAvailable: $inputId")
        // Ends the buffering state that the tuning reason in onVideoUnavailable starts.
        TntPlayer.callback?.onBufferingStateChanged(false)
    }

    override fun onVideoUnavailable(inputId: String, reason: Int) {
        super.onVideoUnavailable(inputId, reason)
        Log.i(TntPlayer.logTag, "onVideoUnavailable: $inputId reason = $reason")

        val errorString by lazy { "TNT error" }

        // Unknown and weak-signal reasons are logged and reported as errors. Tuning means
        // buffering, and other unlisted reasons are only logged.
        when (reason) {
            TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN -> {
                ErrorReporter.getInstance().log("TNT VIDEO_UNAVAILABLE_REASON_UNKNOWN show error")
                TntPlayer.callback?.onError(apiException = ApiException(errorString))
            }
            TvInputManager.VIDEO_UNAVAILABLE_REASON_TUNING -> TntPlayer.callback?.onBufferingStateChanged(true)
            TvInputManager.VIDEO_UNAVAILABLE_REASON_WEAK_SIGNAL -> {
                ErrorReporter.getInstance().log("TNT VIDEO_UNAVAILABLE_REASON_WEAK_SIGNAL show error")
                TntPlayer.callback?.onError(apiException = ApiException(errorString))
            }
            // Input-specific reason code
            4248110 -> {
                // if trying to watch TNT channel
                if (inputId.startsWith("fr.evlevel.tv", false)) {
                    // Reached only when the input id starts with the prefix, matched
                    // case-sensitively because ignoreCase is false; otherwise this reason does
                    // nothing.
                    TntPlayer.callback?.onNeedSubscription()
                }
            }
            else -> Log.i(TntPlayer.logTag, "No action for this reason")
        }
    }

    override fun onTracksChanged(inputId: String?, trackList: MutableList<TvTrackInfo>?) {
        Log.i(TntPlayer.logTag, "onTracksChanged: $inputId")
        // Both lists are cleared first, so a null trackList leaves them empty while onDolby(false)
        // still fires.
        TntPlayer.audioTracks.clear()
        TntPlayer.subtitleTracks.clear()
        var hasDolby = false
        if (trackList != null) {
            trackList.forEach { tvTrackInfo ->
                if (tvTrackInfo.language == null) { return@forEach }

                Log.i(TntPlayer.logTag, "onTracksChanged: add track type = ${tvTrackInfo.type}, id = ${tvTrackInfo.id}, language = ${tvTrackInfo.language}")
                val keys = tvTrackInfo.extra?.keySet()
                // Bundle.getString yields null for non-string extras, so those log as null.
                keys?.forEach { key ->
                    Log.i(TntPlayer.logTag, "   - extra $key -> ${tvTrackInfo.extra?.getString(key)}")
                }
                when (tvTrackInfo.type) {
                    TvTrackInfo.TYPE_AUDIO -> {
                        val newAudioCodec = tvTrackInfo.extra?.getString("audio_codec")
                        // Once any audio track reports EAC3 or AC3, the flag stays true; e.g.
                        // codecs AAC then AC3 give false, then true. A missing codec counts as
                        // false.
                        hasDolby = hasDolby || newAudioCodec?.let { it == "EAC3" || it == "AC3" } == true
                        TntPlayer.audioTracks.add(
                            AudioTrack(
                                tvTrackInfo.audioChannelCount,
                                tvTrackInfo.id,
                                tvTrackInfo.language,
                                tvTrackInfo.extra?.getString("audio_codec")
                            )
                        )
                    }
                    TvTrackInfo.TYPE_SUBTITLE -> {
                        val language: String? = when {
                            // A track flagged is_hard_hearing gets the code qad instead of its own
                            // language. Tracks with a null language were skipped above, so the
                            // null branch is not reached and language!! does not throw.
                            tvTrackInfo.extra?.getBoolean("is_hard_hearing") == true -> "qad"
                            tvTrackInfo.language != null -> tvTrackInfo.language
                            else -> null
                        }
                        TntPlayer.subtitleTracks.add(
                            SubtitleTrack(
                                tvTrackInfo.id,
                                language!!
                            )
                        )
                    }
                }
            }
            // Runs after both lists are rebuilt and only when trackList is non-null, passing the
            // preferred and last selected language codes.
            TntPlayer.setAudio(
                TntPlayer.playerView,
                TntPlayer.preferredAudioLanguageIsoCode,
                TntPlayer.selectedAudioLanguageIsoCode,
                null
            )
            TntPlayer.setSubtitle(
                TntPlayer.playerView,
                TntPlayer.preferredSubtitleLanguageIsoCode,
                TntPlayer.selectedSubtitleLanguageIsoCode,
                null
            )
        }
        // Reported on every track change, so a list without EAC3/AC3 audio resets it to false.
        TntPlayer.callback?.onDolby(hasDolby)
    }

    override fun onTrackSelected(inputId: String?, type: Int, trackId: String?) {
        Log.i(TntPlayer.logTag, "onTrackSelected: $inputId, type = $type, trackId = $trackId")
        // Records the selected track id per type; types other than audio and subtitle are ignored.
        when (type) {
            TvTrackInfo.TYPE_AUDIO -> {
                TntPlayer.selectedAudioLanguage = trackId
            }
            TvTrackInfo.TYPE_SUBTITLE -> {
                TntPlayer.selectedSubtitleLanguage = trackId
            }
        }
    }
}
