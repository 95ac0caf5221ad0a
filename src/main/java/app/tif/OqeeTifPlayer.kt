/*
 * Plays live TV through an Android TV Input Framework TvView behind the BasePlayer contract. A
 * media item supplies the input id in its "input_id" extra and a URI. updateMediaItem, play and
 * notifyVideoViewReparented all lead into tune, which parses the URI, builds input-specific extras
 * and tunes the view. getVideoView creates the view lazily and attaches TifInputCallback to it,
 * which reports state and tracks back, while the track getters read from the same view. Until
 * getVideoView has run, tune skips the view but still sends its start and seek events.
 */
package app.tif

import android.content.Context
import android.media.tv.TvTrackInfo
import android.media.tv.TvView
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import dispatch.DefaultDispatcher
import app.error2.ErrorTag
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.player.abr.NoOpListener
import app.player.abr.PlayerListener
import logging.Logger2
import net.soldenia.player.tif.error.OqeeTifPlayerException.MalformedUri
import net.soldenia.player.tif.error.OqeeTifPlayerException.NoInputId
import net.soldenia.player.tif.error.OqeeTifPlayerException.Tune
import media.AudioTrack
import media.AudioCodec
import media.AvcCodec2
import media.CodecParser
import media.HevcCodec2
import media.PlaybackUtils
import media.SubtitleTrack
import media.UnknownStreamType
import app.device.BuildInfo
import java.util.Locale
import media.BasePlayer
import net.soldenia.player.core.KindCapabilities as CapabilityFlags
import player.MediaFilter
import media.MediaItem
import media.MediaKind
import media.MediaTrack
import media.Language
import media.PlaybackPosition2
import media.PlaybackStart
import media.PlaybackState
import media.PlayerCapabilities
import media.PlayerEvent.Seek as SeekEvent
import media.TrackItem
import media.TrackType
import media.VideoTrack

/**
 * The errorTag and logger are handed straight to BasePlayer together with DefaultDispatcher.
 */
class OqeeTifPlayer(
    errorTag: ErrorTag,
    // Context is used only to create a TvView instance
    private val appContext: Context,

    logger: Logger2
) : BasePlayer(errorTag, DefaultDispatcher, logger) {
    companion object {
        /**
         * Four hours: both the timeshift window and the maximum are derived from it as 14,400,000
         * milliseconds.
         */
        val TIMESHIFT_MAX_MS = 4.toDuration(DurationUnit.HOURS)
    }

    /**
     * Null until getVideoView creates it and again after releaseVideoView; every use below goes
     * through a null-safe access, so without a view those calls do nothing.
     */
    var tvView: TvView? = null
    /**
     * tune clears it whenever the item's URI differs from it; while it is still non-null for the
     * special input, an extra integer entry is added to the tune bundle.
     */
    var lastUrl: String? = null
    /**
     * tune empties its track list before each tune, so tracks from the previous item are not
     * reported for the new one.
     */
    private val callback = TifInputCallback(logger, this)
    private val mediaItemState = MutableStateFlow<MediaItem?>(null)

    private val playerId = "OqeeTifPlayer"
    /**
     * Declares VIDEO_TIF as the only kind, matching canPlay.
     */
    private val capabilities = PlayerCapabilities(mapOf(MediaKind.VIDEO_TIF to CapabilityFlags(false)))
    private val timeshiftEnabled = true
    private val timeshiftWindowMs = TIMESHIFT_MAX_MS.inWholeMilliseconds
    private val maxTimeshiftMs = TIMESHIFT_MAX_MS.inWholeMilliseconds
    /**
     * Exposes the same flow object as mediaItemState; reads below go through this name, writes
     * through mediaItemState.
     */
    internal val mediaItemFlow = mediaItemState
    private val stateListener = NoOpListener

    val inputId: String?
        get() = mediaItemFlow.value?.extras?.get("input_id") as String?

    /** The item's preferred audio language, which TifInputCallback selects among the tuned tracks. */
    fun getPreferredAudioLanguage(): Language? = mediaItemFlow.value?.mediaConfig?.preferredAudioLanguage

    /** The item's preferred subtitles language, which TifInputCallback selects among the tuned tracks. */
    fun getPreferredSubtitlesLanguage(): Language? = mediaItemFlow.value?.mediaConfig?.preferredSubtitlesLanguage

    /** The playback state, which TifInputCallback sets as the input reports it. */
    @set:JvmName("updateState") // BasePlayer.setState, which it calls, has the same JVM signature
    var state: PlaybackState
        get() = stateFlow.value
        set(value) = setState(value)

    override fun getId() = playerId

    override fun getCapabilities() = capabilities

    override val playerListener: PlayerListener
        get() = stateListener

    override fun reset() {
        // nothing to do
    }

    override fun updateList(list: List<*>) {}

    override fun isTimeshiftEnabled() = timeshiftEnabled
    override fun getTimeshiftWindowMs() = timeshiftWindowMs
    override fun getTimeshiftMaxMs() = maxTimeshiftMs

    override fun getMediaItemFlow() = mediaItemFlow

    /**
     * Accepts VIDEO_TIF items whose filter is absent or Default. Example: a VIDEO_TIF item with no
     * mediaConfig yields a null filter and is accepted, while any other filter or kind returns
     * false.
     */
    override fun canPlay(mediaItem: MediaItem) = when (mediaItem.mediaType) {
        MediaKind.VIDEO_TIF -> mediaItem.mediaConfig?.mediaFilter.let { mf ->
            mf == null || mf == MediaFilter.Default
        }

        else -> false
    }

    /**
     * The base class handles the item first, then tune runs while the old item is still stored,
     * and only afterwards is the new item stored.
     */
    override fun updateMediaItem(mediaItem: MediaItem?, previousAbsolutePositionMs: Long?) {
        logger.d("OqeeTifPlayer", "updateMediaItem: mediaItem = $mediaItem, previousAbsolutePositionMs = $previousAbsolutePositionMs")
        super.updateMediaItem(mediaItem, previousAbsolutePositionMs)

        val inputId = mediaItem?.extras?.get("input_id") as String?
        tune(inputId, mediaItem, previousAbsolutePositionMs)
        // Stored after tune because tune compares against the stored value; storing first would
        // make every new item look unchanged and skip the tune.
        mediaItemState.update { mediaItem }
    }

    /**
     * Clears tracks first, then takes one of three paths: no item stops playback, no input id
     * reports NoInputId, otherwise it tunes when the item differs from the stored one or force is
     * set. Parse and tune exceptions are reported through handleError instead of propagating.
     */
    fun tune(inputId: String?, mediaItem: MediaItem?, previousAbsolutePositionMs: Long?, force: Boolean = false) {
        logger.i("OqeeTifPlayer", "tune: inputId = $inputId, mediaItem = $mediaItem, previousAbsolutePositionMs = $previousAbsolutePositionMs, force = $force")
        callback.tracks = emptyList()
        updateTracks(null)
        when {
            // With no item, stop() clears the stored item and reports STOPPED.
            mediaItem == null -> stop()
            inputId == null -> handleError(null, NoInputId)
            else -> {
                // Forgets lastUrl when the item points elsewhere, so the extra integer entry below
                // is only added while lastUrl matches the URI being tuned.
                if (lastUrl != mediaItem.uri) lastUrl = null
                // play and reparenting retune the stored item itself, which would compare equal,
                // so they pass force to get past this check.
                if (mediaItemFlow.value != mediaItem || force) {
                    val uri = try {
                        Uri.parse(mediaItem.uri)
                    } catch (e: Exception) {
                        handleError(null, MalformedUri(e))
                        // Returns without tuning or sending events once a malformed URI is
                        // reported.
                        return
                    }
                    try {
                        tvView?.let { tvView ->
                            val bundle = Bundle()
                            // Only this one input gets extra bundle entries; every other input is
                            // tuned with an empty Bundle.
                            if (inputId == "fr.evlevel.tv/.inputservice.FbxTvInputService") {
                                bundle.putBoolean("net.soldenia.androidtv.mini4k.fbxerr", true)
                                bundle.putString("net.soldenia.androidtv.mini4k.quality", tifQuality(mediaItem))

                                when {
                                    this.lastUrl != null ->  bundle.putInt("net.soldenia.androidtv.mini4k.parentalRating", 18)
                                }
                            }
                            tvView.tune(inputId, uri, bundle)
                        }
                        // Only callers passing a position get these events; play and
                        // notifyVideoViewReparented pass null, so they send none.
                        previousAbsolutePositionMs?.let {
                            sendEvent(PlaybackStart)
                            sendEvent(SeekEvent(it, timeshiftWindowMs))
                        }
                    } catch (e: Exception) {
                        handleError(null, Tune(e))
                    }
                }
            }
        }
    }

    /**
     * Retunes the stored item, because pause reset the view; force is needed since the item is
     * unchanged.
     */
    override fun play() {
        logger.d("OqeeTifPlayer", "play")
        tune(inputId, mediaItemFlow.value, null, true)
    }

    /**
     * Resets the view, then clears the item, so a later play finds no item and tune takes the stop
     * path again.
     */
    override fun stop() {
        logger.d("OqeeTifPlayer", "stop")
        tvView?.reset()
        mediaItemState.update { null }
        setState(PlaybackState.STOPPED)
    }

    /**
     * Resetting the view stops its output but keeps the stored item, so play can tune it again.
     */
    override fun pause() {
        logger.d("OqeeTifPlayer", "pause")
        tvView?.reset()
        setState(PlaybackState.PAUSED)
    }

    /**
     * Only logs; isSeekable reports false, so no position change happens here.
     */
    override fun seekTo(position: PlaybackPosition2) {
        logger.d("OqeeTifPlayer", "seekTo: $position")
    }

    override fun disableTrack(trackType: TrackType) {}

    // A TIF input has no DRM key ids to filter tracks by.
    override fun updateTracks(selectedDrmKeyIds: List<String>?) {}

    override fun isSeekable() = false

    // A tuner plays live TV and reports no timeline, so duration and live edge stay at 0.
    override val isLive = true
    override val durationMs = 0L
    override val liveEdgeMs = 0L

    /**
     * Reuses the existing view or creates one that fills its parent and stores it; the callback is
     * set on every call, so a view returned twice still reports to this player.
     */
    override fun getVideoView(): View? {
        return (this.tvView ?: TvView(appContext).apply {
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            this@OqeeTifPlayer.tvView = this@apply
        }).also { it.setCallback(callback) }
            .also { logger.d("OqeeTifPlayer", "getVideoView: $it") }
    }

    /**
     * The callback is detached before the reset, so events from the reset do not reach this
     * player; the next getVideoView then creates a fresh view.
     */
    override fun releaseVideoView() {
        logger.d("OqeeTifPlayer", "releaseVideoView")
        tvView?.setCallback(null)
        tvView?.reset()
        tvView = null
    }

    /**
     * A view moved to a new parent is retuned with force; it returns early when there is no input
     * id or no stored item.
     */
    override fun notifyVideoViewReparented() {
        logger.d("OqeeTifPlayer", "notifyVideoViewReparented")
        val currentInputId = inputId ?: return
        val mediaItem = mediaItemFlow.value ?: return
        tune(currentInputId, mediaItem, null, true)
    }

    override fun getInitialPositionMs(mediaItem: MediaItem) = 0L

    /**
     * Each track getter reads the view's tracks of one type and converts them with the matching
     * factory.
     */
    override fun getVideoTracks() = collectTracks(TvTrackInfo.TYPE_VIDEO) { track, selected ->
        getTrackFromVideoTvTrackInfo(track, selected)
    }

    override fun getSubtitleTracks() = collectTracks(TvTrackInfo.TYPE_SUBTITLE) { track, selected ->
        getTrackFromSubtitlesTvTrackInfo(track, selected)
    }

    override fun getAudioTracks() = collectTracks(TvTrackInfo.TYPE_AUDIO) { track, selected ->
        getTrackFromAudioTvTrackInfo(track, selected)
    }

    /** Position of [track] among the tracks of its [type], as TvView lists them. */
    private fun indexOf(track: TvTrackInfo, type: Int) = tvView?.getTracks(type)?.indexOfFirst { it.id == track.id } ?: -1

    /** The codec string comes from the track's encoding (API 30+), else from the "audio_codec" extra. */
    fun getTrackFromAudioTvTrackInfo(track: TvTrackInfo, selected: Boolean) = AudioTrack(
        track.id, selected, true, PlaybackUtils.languageFromIsoCode(track.language ?: ""),
        indexOf(track, TvTrackInfo.TYPE_AUDIO), track.audioChannelCount,
        AudioCodec.fromCodecString(
            (if (BuildInfo.sdkInt >= 30) track.encoding ?: "" else "").ifEmpty { track.extra?.getString("audio_codec") ?: "" }
        )
    )

    /**
     * A track without a language passes an empty ISO code; the index is -1 when the view is gone
     * or lists no matching id.
     */
    fun getTrackFromSubtitlesTvTrackInfo(track: TvTrackInfo, selected: Boolean) = SubtitleTrack(
        track.id, selected, true, PlaybackUtils.languageFromIsoCode(track.language ?: ""),
        indexOf(track, TvTrackInfo.TYPE_SUBTITLE)
    )

    /** Only AVC and HEVC encodings get a known MIME type; older devices report no encoding. */
    fun getTrackFromVideoTvTrackInfo(track: TvTrackInfo, selected: Boolean): VideoTrack {
        // TvTrackInfo.getEncoding exists only from API 30, so older devices fall back to an empty
        // codec string, which ends up as UnknownStreamType.
        val codecString = if (BuildInfo.sdkInt >= 30) track.encoding ?: "" else ""
        // Lowercased with Locale.ROOT, so for example "VIDEO/HEVC" maps to HevcCodec2 whatever the
        // device locale.
        val mimeType = when (codecString.lowercase(Locale.ROOT)) {
            "video/avc" -> AvcCodec2
            "video/hevc" -> HevcCodec2
            else -> UnknownStreamType(codecString)
        }
        // The raw codec string is parsed for the track even when the MIME type is unknown.
        return VideoTrack(
            track.id, selected, true, track.videoWidth, track.videoHeight, CodecParser.parse(codecString),
            emptyList(), mimeType, null, track.videoFrameRate
        )
    }

    /**
     * A track is marked selected when its id equals the chosen id, and without a view the list is
     * empty. Example: video tracks [v1] mark v1 selected even if the view reports no selection,
     * while [v1, v2] rely on the view's choice alone.
     */
    fun <T> collectTracks(type: Int, factory: (TvTrackInfo, Boolean) -> T): List<T> {
        val tracks = tvView?.getTracks(type) ?: emptyList()
        return buildList {
            val selectedTrackId = when {
                // Select the only track availlable always
                type == TvTrackInfo.TYPE_VIDEO && tracks.size == 1 -> tracks.first().id
                else -> tvView?.getSelectedTrack(type)
            }

            tracks.map { tvTrackInfo ->
                add(factory(tvTrackInfo, tvTrackInfo.id == selectedTrackId))
            }
        }
    }

    /**
     * A null track clears the selection for the given type by passing a null id to the view.
     */
    override fun selectTrack(trackType: TrackType, track: MediaTrack?) {
        when (track) {
            null -> when (trackType) {
                TrackType.AUDIO -> tvView?.selectTrack(TvTrackInfo.TYPE_AUDIO, null)
                TrackType.VIDEO -> tvView?.selectTrack(TvTrackInfo.TYPE_VIDEO, null)
                TrackType.SUBTITLES -> tvView?.selectTrack(TvTrackInfo.TYPE_SUBTITLE, null)
            }

            is TrackItem -> {
                val trackId = track.id
                // Any TrackItem other than an AudioTrack is selected as a subtitle track.
                val type = when (track) {
                    is AudioTrack -> TvTrackInfo.TYPE_AUDIO
                    else -> TvTrackInfo.TYPE_SUBTITLE
                }
                tvView?.selectTrack(type, trackId)
            }

            is VideoTrack -> tvView?.selectTrack(TvTrackInfo.TYPE_VIDEO, track.id)
        }
    }

    /**
     * Lists the player label, input id and URI, then, when a view exists, the video size and frame
     * rate and the selected audio and subtitle tracks; absent values print as null.
     */
    override fun getDebugInfo() = buildString {
        append("OqeeTifPlayer-1.9.5")
        append('\n')
        append(inputId)
        append('\n')
        append(mediaItemFlow.value?.uri)
        append('\n')
        tvView?.let { tvView ->
            val videoTrack = tvView.getTracks(TvTrackInfo.TYPE_VIDEO)?.firstOrNull()
            videoTrack?.let {
                val trackId = it.id
                val videoWidth = it.videoWidth
                val videoHeight = it.videoHeight
                val videFrameRate = it.videoFrameRate
                append("video id:$trackId r:${videoWidth}x$videoHeight@$videFrameRate")
                append('\n')
            }

            val audioTrackId = tvView.getSelectedTrack(TvTrackInfo.TYPE_AUDIO)
            audioTrackId?.let { currentTrackId ->
                tvView.getTracks(TvTrackInfo.TYPE_AUDIO).find { it.id == currentTrackId }?.let {
                    val audioSampleRate = it.audioSampleRate
                    val audioChannelCount = it.audioChannelCount
                    val language = it.language
                    val codec = it.extra?.getString("audio_codec")
                    // Read only from the "audio_codec" extra: ac3 is true for AC3 or EAC3, and the
                    // API 30 encoding field is not consulted here.
                    val isAc3 = codec == "AC3" || codec == "EAC3"
                    append("audio id:$currentTrackId sr:$audioSampleRate ch:$audioChannelCount lang:$language ac3:$isAc3")
                    append('\n')
                }
            }

            val subtitlesTrackId = tvView.getSelectedTrack(TvTrackInfo.TYPE_SUBTITLE)
            subtitlesTrackId?.let { currentTrackId ->
                tvView.getTracks(TvTrackInfo.TYPE_SUBTITLE)?.find { it.id == currentTrackId }?.let {
                    val language = it.language
                    val isHoh = it.isHardOfHearing
                    append("subtitles id:$currentTrackId lang:$language hoh:$isHoh")
                    append('\n')
                }
            }
        }
    }
}
