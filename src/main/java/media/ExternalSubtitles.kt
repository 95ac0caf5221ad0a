/*
 * Describes a subtitle file by language, URL and optional MIME type.
 */
package media

data class ExternalSubtitles(
    val language: Language,
    val url: String,
    val mimeType: String?
)
