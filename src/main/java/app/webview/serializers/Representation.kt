package app.webview.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable video representation with bitrate, frame rate, size and codec, stored under an
 * explicit serial name; both support flags fall back to false when missing from input.
 */
@Serializable
@SerialName("net.soldenia.player.canal_plus.webview.model.VideoTrack.Representation")
data class Representation(
    val id: String,
    val bitrate: Int,
    val frameRate: Int,
    val width: Int,
    val height: Int,
    val codec: String,
    val isCodecSupported: kotlin.Boolean = false,
    val decipherable: kotlin.Boolean = false,
)
