/*
 * Holds a snapshot of playback state, the last controller event, the video size, flags, and
 * callbacks for attaching a view and producing debug text. Equality and hashing use only
 * firstFrame, showDebugPanel, playerState and playerEvent.
 */
package mosaic2

import android.view.View
import app.player7.ControllerEvent
import media.PlaybackState
import media.VideoSizeInfo

data class PlayerState(
    val playerState: PlaybackState,
    val playerEvent: ControllerEvent?,
    val videoSizeInfo: VideoSizeInfo,
    val firstFrame: Boolean,
    val showDebugPanel: Boolean,
    val attachViewToPlayer: (View) -> Unit,
    val getDebugText: () -> String,
) {
    // videoSizeInfo and the callbacks are left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as PlayerState

        if (firstFrame != other.firstFrame) return false
        if (showDebugPanel != other.showDebugPanel) return false
        if (playerState != other.playerState) return false
        if (playerEvent != other.playerEvent) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal states always hash equal. A
        // change only in videoSizeInfo or in a callback keeps both the hash and equality.
        var result = firstFrame.hashCode()
        result = 31 * result + showDebugPanel.hashCode()
        result = 31 * result + playerState.hashCode()
        result = 31 * result + (playerEvent?.hashCode() ?: 0)
        return result
    }
}
