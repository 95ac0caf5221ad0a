package app.codec

/**
 * A video codec preferred for playback, named by its MIME type.
 */
interface CodecType {
    fun mimeType(): String
}
