package app.player9

import androidx.media3.common.Player
import androidx.media3.common.VideoSize

/** What the debug overlay shows of a playback: its video size and a caption of the track constraints. */
class PlaybackDebugInfo(val player: Player) {
    var videoSize: VideoSize? = null

    var captionLabel: String? = null
}
