package app.webview.serializers

import kotlinx.serialization.Serializable

/**
 * Serializable text track holding its language strings and a closed-caption flag.
 */
@Serializable
data class TextTrack(
    val id: String,
    val language: String,
    val normalized: String,
    val closedCaption: kotlin.Boolean,
)
