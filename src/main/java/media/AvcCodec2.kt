package media

import app.codec.CodecType

/** H.264 as a preferred video codec. */
object AvcCodec2 : CodecType {
    val instance: AvcCodec2
        get() = this

    override fun mimeType(): String = "video/avc"

    override fun toString(): String = "AVC"
}
