/*
 * Tears down the player once playback fails or reaches its end, then tells the caller through
 * onPlaybackEnded.
 */
package app.badge

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlaybackEndListener(
    private val player: ExoPlayer,
    private val onPlaybackEnded: ()->Unit,
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        // The callback comes after stop, texture detach and release, so the caller is told only
        // once the player is fully shut down. A released ExoPlayer must not be used again.
        player.stop()
        player.setVideoTextureView(null)
        player.release()
        onPlaybackEnded.invoke()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            player.stop()
            player.setVideoTextureView(null)
            player.release()
            onPlaybackEnded.invoke()
        }
    }
}
