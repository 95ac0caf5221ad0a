/*
 * Describes a video track as a MediaTrack only, not a TrackItem like the audio and subtitle
 * tracks, with its size, codec, DRM schemes, MIME type, bitrate and frame rate; toString lists
 * every field.
 */
package media

import app.codec.CodecType

data class VideoTrack(
    override val id: String,
    override val isSelected: Boolean,
    val isSupported: Boolean,
    val width: Int,
    val height: Int,
    val codec: Codec,
    val drm: List<DrmScheme>,
    val mimeType: CodecType,
    val bitrate: Int?,
    val frameRate: Float
) : MediaTrack() {
    override fun toString(): String =
        "Video(id=$id, isSelected=$isSelected, isSupported=$isSupported, width=$width, height=$height" +
            ", codec=$codec, drm=$drm, mimeType=$mimeType, bitrate=$bitrate, frameRate=$frameRate)"
}
