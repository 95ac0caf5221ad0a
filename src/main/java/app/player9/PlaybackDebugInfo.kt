package app.player9

import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

/**
 * What the debug overlay shows of a playback: the player, the ad being played, the video size,
 * a caption of the track constraints, and the lines the player's parts set (null shows nothing).
 */
class PlaybackDebugInfo(val player: ExoPlayer) {
    /** The ad group and the index in it of the ad being played; -1 for both outside ads. */
    data class AdPosition(val groupIndex: Int, val indexInGroup: Int)

    /** A one-line summary of the network the playback runs on. */
    class Network {
        var summary: String? = null
    }

    val adPosition: AdPosition
        get() = AdPosition(player.currentAdGroupIndex, player.currentAdIndexInAdGroup)

    val network = Network()

    var videoSize: VideoSize? = null

    var captionLabel: String? = null

    var subtitleInfo: String? = null

    var liveInfo: String? = null

    var errorInfo: String? = null
}
