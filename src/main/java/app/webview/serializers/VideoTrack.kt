package app.webview.serializers

import kotlinx.serialization.Serializable

/**
 * Serializable video track: an id plus its list of Representation variants.
 */
@Serializable
data class VideoTrack(
    val id: String,
    val representations: kotlin.collections.List<Representation>,
)
