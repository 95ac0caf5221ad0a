/*
 * One audio representation in which only id is required; the other four defaults must stay equal
 * to those AudioTrackRepresentationSerializer uses when decoding and encoding.
 */
package app.webview.serializers

import kotlinx.serialization.Serializable

@Serializable(with = AudioTrackRepresentationSerializer::class)
data class Representation2(
    val id: String,
    val bitrate: Int = 0,
    val codec: String = "",
    val isCodecSupported: Boolean = false,
    val decipherable: Boolean = false
) {
    companion object {}

    override fun toString(): String =
        "Representation(id=$id, bitrate=$bitrate, codec=$codec, isCodecSupported=$isCodecSupported, decipherable=$decipherable)"
}
