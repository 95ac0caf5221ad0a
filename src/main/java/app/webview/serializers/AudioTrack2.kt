/*
 * Serializable audio-track model whose representations list is encoded element by element through
 * the serializer declared on Representation2; toString prints every property.
 */
package app.webview.serializers

import kotlinx.serialization.Serializable

@Serializable
data class AudioTrack2(
    val id: String,
    val language: String,
    val normalized: String,
    val audioDescription: Boolean,
    val representations: List<Representation2>
) {
    companion object {}

    override fun toString(): String =
        "AudioTrack(id=$id, language=$language, normalized=$normalized, audioDescription=$audioDescription, representations=$representations)"
}
