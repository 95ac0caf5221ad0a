/*
 * Error detail holding a type, a fatal flag, an optional message that defaults to null, and nested
 * Details.
 */
package app.webview.serializers

import kotlinx.serialization.Serializable

@Serializable(with = ErrorDetailSerializer::class)
data class Detail(
    val type: String,
    val fatal: Boolean,
    val message: String? = null,
    val details: Details
) {
    companion object {}
}
