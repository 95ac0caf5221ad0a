package app.badge

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlaybackEndListener(
    private val player: J2.C_2,
    private val onPlaybackEnded: ()->Unit,
) : Player.Listener {
    /**
     * An error and STATE_ENDED both run the same three player calls in this order before
     * notifying; other states are ignored.
     */
    override fun onPlayerError(error: PlaybackException) {
        player.S1()
        player.Q1(null)
        player.D1()
        onPlaybackEnded.invoke()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            player.S1()
            player.Q1(null)
            player.D1()
            onPlaybackEnded.invoke()
        }
    }
}
