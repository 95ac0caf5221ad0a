package media

import android.view.View
import app.player.abr.PlayerListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A player of media items (see BasePlayer): its state, events and errors as flows, the transport
 * controls, its tracks and the view it draws the video in.
 */
interface LivePlayerController {
    val eventFlow: Flow<PlayerEvent>

    /** A null error clears the previous one. */
    val errorFlow: Flow<PlayerError2?>

    val stateFlow: StateFlow<PlaybackState>

    val playerListener: PlayerListener

    fun getId(): String

    fun getCapabilities(): PlayerCapabilities

    fun getMediaItemFlow(): StateFlow<MediaItem?>

    fun canPlay(mediaItem: MediaItem): Boolean

    /** Plays [mediaItem], or stops on null; the position is the one reached on the previous player. */
    fun updateMediaItem(mediaItem: MediaItem?, previousAbsolutePositionMs: Long?)

    fun updateList(list: List<*>)

    fun reset()

    fun play()

    fun pause()

    fun stop()

    fun isSeekable(): Boolean

    fun seekTo(position: PlaybackPosition2)

    fun canSeekTo(targetPosition: PlaybackPosition2): Boolean

    fun hasPendingSeek(): Boolean

    fun toAbsoluteMs(position: PlaybackPosition2): Long

    fun getInitialPositionMs(mediaItem: MediaItem): Long

    fun isTimeshiftEnabled(): Boolean

    fun getTimeshiftWindowMs(): Long

    fun getTimeshiftMaxMs(): Long

    fun getVideoTracks(): List<MediaTrack>

    fun getAudioTracks(): List<MediaTrack>

    fun getSubtitleTracks(): List<MediaTrack>

    /** A null track clears the selection of [trackType]. */
    fun selectTrack(trackType: TrackType, track: MediaTrack?)

    fun disableTrack(trackType: TrackType)

    fun getVideoView(): View?

    fun releaseVideoView()

    /** The video view moved to another parent. */
    fun notifyVideoViewReparented()

    fun getDebugInfo(): String

    fun onReleased()
}
