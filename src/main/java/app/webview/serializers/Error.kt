/*
 * Top-level error wrapper holding exactly one required Detail.
 */
package app.webview.serializers

import kotlinx.serialization.Serializable

@Serializable(with = ErrorSerializer::class)
data class Error(val detail: Detail) {
    companion object {}
}
