package app.auth.login

import net.soldenia.core.model.VideoCodec

/**
 * A cap on the stream quality: the highest OTT bandwidth, in bits per second, that a stream quality
 * may use. FALLBACK is the cap set when live playback falls back to OTT.
 */
enum class QualityLimit(val bandwithBits: Int) {
    FALLBACK(5_000_000),
    HIGH(10_000_000),
    MEDIUM(5_000_000),
    LOW(2_000_000),
    ;

    /** The codec a capped stream is played with (inferred: AVC for every cap; the HEVC quality is added beside it). */
    val codec: VideoCodec
        get() = VideoCodec.AVC
}
