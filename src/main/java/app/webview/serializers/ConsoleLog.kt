/*
 * Console message with a type and text, both required by ConsoleLogSerializer.
 */
package app.webview.serializers

import kotlinx.serialization.Serializable

@Serializable(with = ConsoleLogSerializer::class)
data class ConsoleLog(val type: String, val message: String) {
    companion object {}
}
