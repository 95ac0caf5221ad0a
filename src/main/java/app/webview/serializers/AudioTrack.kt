package app.webview.serializers

import kotlinx.serialization.Serializable

/**
 * Serializable audio track: language strings, an audio-description flag and a list of
 * Representation2 variants.
 */
@Serializable
data class AudioTrack(
    val id: String,
    val language: String,
    val normalized: String,
    val audioDescription: kotlin.Boolean,
    val representations: kotlin.collections.List<Representation2>,
)
