/*
 * Error code and message pair, both required when decoded by ErrorDetailsSerializer.
 */
package app.webview.serializers

import kotlinx.serialization.Serializable

@Serializable(with = ErrorDetailsSerializer::class)
data class Details(val code: String, val message: String) {
    companion object {}
}
