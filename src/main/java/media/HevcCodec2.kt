package media

import app.codec.CodecType

/** H.265 as a preferred video codec; the default preference. */
object HevcCodec2 : CodecType {
    val instance: HevcCodec2
        get() = this

    val DEFAULT: CodecType
        get() = this

    override fun mimeType(): String = "video/hevc"

    override fun toString(): String = "HEVC"
}
