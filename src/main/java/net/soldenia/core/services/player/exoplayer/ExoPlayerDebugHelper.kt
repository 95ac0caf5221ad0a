/*
 * Shows live playback diagnostics for an ExoPlayer as text in a debug view placed inside a
 * PlayerView. start attaches the view and registers the helper as a player listener, and stop
 * detaches both. Between those calls, updateAndPost rebuilds the text from the player's current
 * formats, decoder counters, state, selected subtitle, DRM info and optional extra data, then
 * schedules itself again one second later. Track changes, play-when-ready and playback-state
 * changes and position discontinuities trigger an immediate rebuild; the other listener callbacks
 * do nothing. When start is given a different view, it calls stop itself first.
 */
package net.soldenia.core.services.player.exoplayer

import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.ui.PlayerView
import app.util4.formatTrackName
import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import java.util.Locale
import net.soldenia.core.services.drm.DrmHelper
import app.debug.DebugHelper
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize

/**
 * A helper for initializing and managing a [PlayerView] for displaying debug information for a
 * [androidx.media3.exoplayer.ExoPlayer].
 */
class ExoPlayerDebugHelper : DebugHelper(), Player.Listener {

    private companion object {
        const val TAG = "ExoPlayerDebugHelper"

        const val REFRESH_INTERVAL_MS = 1_000L
    }

    /**
     * Set by start and cleared by stop; getPlayer reads the player through it, so null means no
     * player is inspected.
     */
    private var playerView: PlayerView? = null
    /**
     * Kept as a function so the DRM helper is looked up again on each refresh; stop resets it to
     * one returning null, which makes the security line read "security: unknown".
     */
    private var drmHelper: () -> DrmHelper? = { null }
    /**
     * Forwarded to the DRM helper's getInfo on each refresh.
     */
    private var isL3Enforced = false
    /**
     * Description of the selected text track, written by updateSubtitleInfo; null shows as "none".
     */
    private var subtitleSelect: String? = null
    /**
     * Appended on its own line after the security line when not null.
     */
    private var extraData: String? = null

    /**
     * Posted on the debug text view; updateAndPost reposts it on every run, so the refresh
     * continues until stop removes the callbacks.
     */
    private val runnable =
        Runnable {
            // refresh the debug info every second
            updateAndPost()
        }

    /**
     * Starts watching the [PlayerView]'s player for events and updating the debug view
     *
     * @param playerView the player view to use as a debug view
     * @param drmHelper function that allow to get a reference on the drm helper
     */
    fun start(
        playerView: PlayerView,
        drmHelper: () -> DrmHelper?,
        isL3Enforced: Boolean,
    ) {
        Log.i(TAG, "Start debug helper")
        // A first call has no stored view and so also runs stop, whose steps all skip null values.
        if (playerView != this.playerView) {
            // data of the previous player view will not be displayed anymore => stop
            stop()
        }

        // stop has cleared the text view whenever the view changed, so a new one is created for a
        // new PlayerView; with the same view the existing one is reused.
        if (textView == null) {
            val context = playerView.context
            textView = generateDebugView(context, "Dash")
            playerView.addView(textView)
        }

        // save in attribute the playerView for when we will uninit the debug
        this.playerView = playerView
        this.drmHelper = drmHelper
        this.isL3Enforced = isL3Enforced
        // If the view holds no ExoPlayer, no listener is registered and no refresh is scheduled,
        // so nothing updates until updateAndPostExtraData is called.
        getPlayer()?.let {
            it.addListener(this)
            updateAndPost()
        }
    }

    /**
     * Stops watching the player and updating the debug view
     */
    fun stop() {
        Log.i(TAG, "Stop debug helper")
        // Runs while playerView is still set, because getPlayer reads the player through it.
        getPlayer()?.removeListener(this)
        playerView?.removeView(textView)
        playerView = null
        // Removing the pending refresh before dropping the reference keeps the runnable from
        // running again; later calls to updateAndPost then find no text view and post nothing.
        textView?.removeCallbacks(runnable)
        textView = null
        drmHelper = { null }
    }

    /**
     * Also starts the refresh cycle, since updateAndPost schedules the next run even when no
     * listener was registered.
     */
    fun updateAndPostExtraData(extraData: String?) {
        this.extraData = extraData
        updateAndPost()
    }

    private fun updateAndPost() {
        val string =
            buildString {
                append(getPlayerMediaType())
                append(" - AndroidXMedia3/1.5.1_OQEE-1.15.1\n")
                append(getPlayerStateString()).append('\n')
                append(getVideoString()).append('\n')
                append(getAudioString()).append('\n')
                append(getSubtitleString()).append('\n')
                // Without extra data the text ends at the security line, with no trailing newline.
                if (extraData == null) {
                    append(getSecurityOutput())
                } else {
                    append(getSecurityOutput()).append('\n')
                        .append(extraData)
                }
            }
        textView?.text = string
        // Cancelling first keeps at most one refresh pending, so an event-driven update restarts
        // the one-second countdown instead of adding a second loop.
        textView?.removeCallbacks(runnable)
        textView?.postDelayed(runnable, REFRESH_INTERVAL_MS)
    }

    /**
     * Returns an empty string when there is no player or no audio format or counters, which leaves
     * an empty line in the text.
     */
    private fun getAudioString(): String {
        getPlayer()?.let {
            val audio = it.audioFormat
            val counters = it.audioDecoderCounters
            if (audio != null && counters != null) {
                return "${audio.sampleMimeType} (id:${audio.id} hz:${audio.sampleRate} ch:${audio.channelCount} ${
                    getDecoderCountersBufferCountString(
                        counters,
                    )
                })"
            }
        }
        return ""
    }

    private fun getSubtitleString(): String {
        return "subs: ${subtitleSelect ?: "none"}"
    }

    private fun getVideoString(): String {
        getPlayer()?.let {
            val video = it.videoFormat
            val counters = it.videoDecoderCounters
            if (video != null && counters != null) {
                // bitrate is in bits per second, so dividing by 8000 gives kilobytes per second:
                // 4_000_000 gives 500kB/s, and an unset Format.NO_VALUE divides to 0.
                return "${video.sampleMimeType} (id:${video.id} r:${video.width}" +
                    " x ${video.height} b:${video.bitrate / 8000}kB/s " +
                    "${
                        getPixelAspectRatioString(
                            video.pixelWidthHeightRatio,
                        )
                    } ${getDecoderCountersBufferCountString(counters)})"
            }
        }
        return ""
    }

    private fun getPixelAspectRatioString(pixelAspectRatio: Float): String {
        // Square pixels and an unknown ratio print nothing; otherwise the French locale uses a
        // decimal comma, so 1.3333 prints " par:1,33".
        return if (pixelAspectRatio == Format.NO_VALUE.toFloat() || pixelAspectRatio == 1f) {
            ""
        } else {
            " par:${String.format(Locale.FRENCH, "%.02f", pixelAspectRatio)}"
        }
    }

    private fun getDecoderCountersBufferCountString(counters: DecoderCounters?): String {
        if (counters == null) {
            return ""
        }
        // makes the counter values visible across threads
        synchronized(counters) {}
        // Prefixes stand, in order, for skipped input, skipped output, rendered, dropped, max
        // consecutive dropped and dropped-to-keyframe counts.
        return "sib:${counters.skippedInputBufferCount} sb:${counters.skippedOutputBufferCount} rb:${counters.renderedOutputBufferCount} db:${counters.droppedBufferCount} mcdb:${counters.maxConsecutiveDroppedBufferCount} dk:${counters.droppedToKeyframeCount}"
    }

    private fun getPlayerStateString(): String {
        getPlayer()?.let {
            val playbackStateString =
                    when (it.playbackState) {
                        Player.STATE_BUFFERING -> "buffering"
                        Player.STATE_ENDED -> "ended"
                        Player.STATE_IDLE -> "idle"
                        Player.STATE_READY -> "ready"
                        else -> "unknown"
                    }
            return (
                    "playWhenReady: ${it.playWhenReady} - playbackState: $playbackStateString - window: " +
                            it.currentWindowIndex
                    )
        }
        return ""
    }

    private fun getPlayer(): ExoPlayer? {
        return playerView?.player as? ExoPlayer
    }

    private fun getPlayerMediaType(): String {
        val player = getPlayer()
        // With no current item or no local configuration URI, "No media" is shown.
        val uri = player?.currentMediaItem?.localConfiguration?.uri ?: return "No media"
        // The rtsp scheme is checked before the .mpd suffix, so an rtsp URI takes the first label
        // whatever its path. An http path ending in /live/manifest.mpd gives "DASH", and anything
        // else falls back to the item's declared MIME type.
        return when {
            uri.scheme == "rtsp" -> "RASH"
            uri.lastPathSegment?.endsWith(".mpd") == true -> "DASH"
            else -> getPlayer()?.currentMediaItem?.localConfiguration?.mimeType ?: "unknown"
        }
    }

    private fun getSecurityOutput(): String {
        // The elvis covers both a null helper and a null result from getInfo.
        return drmHelper()?.getInfo(mapOf("GET_INFO_PARAM_L3_ENFORCED" to isL3Enforced))
                ?: "security: unknown"
    }

    /**
     * Only the first format of each group and whether its first track is selected are checked, and
     * the first group matching both sets the text. Empty tracks or no match clear the subtitle.
     * Either way the view is refreshed at once.
     */
    private fun updateSubtitleInfo(tracks: Tracks) {
        if (!tracks.isEmpty) {
            for (trackGroup in tracks.groups) {
                val mediaTrackGroup = trackGroup.mediaTrackGroup
                // Guards getFormat(0) against an empty group.
                if (mediaTrackGroup.length == 0) {
                    continue
                }
                val format = mediaTrackGroup.getFormat(0)
                val mime = format.sampleMimeType
                if (MimeTypes.getTrackType(mime) != C.TRACK_TYPE_TEXT || !trackGroup.isTrackSelected(0)) {
                    continue
                }
                subtitleSelect =
                        "$mime (id:${format.id} l:${format.language} r:${format.roleFlags}) - ${
                            formatTrackName(
                                format,
                                0,
                            )
                        }"
                updateAndPost()
                return
            }
        }
        subtitleSelect = null
        updateAndPost()
    }

    /**
     * Callbacks with empty bodies, here and below, trigger no refresh; what they report appears at
     * the next one-second refresh.
     */
    override fun onCues(cueGroup: CueGroup) {}

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: MutableList<Cue>) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    override fun onVolumeChanged(volume: Float) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onRenderedFirstFrame() {}

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPlayerError(error: PlaybackException) {}

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

    override fun onAudioSessionIdChanged(audioSessionId: Int) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // Seeks and other jumps refresh at once, so the state line shows the new window index
        // without waiting for the timer.
        updateAndPost()
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) { }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        updateAndPost()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        updateAndPost()
    }

    override fun onTracksChanged(tracks: Tracks) {
        // Refreshes through updateSubtitleInfo, which calls updateAndPost itself.
        updateSubtitleInfo(tracks)
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
}
