package stream

import app.auth.login.QualityLimit
import app.auth.login.StreamQualityOption
import app.player.abr.AbrStreamQuality
import media.AvcCodec2
import media.HevcCodec2
import net.soldenia.core.model.VideoCodec

/**
 * The stream quality the user picks in settings (stored by name in SharedPrefService); TV_AUTO is
 * the default. [flavour] null plays the OTT stream, [level] is the TNT stream's flavour, [ottFlavor] caps the
 * OTT stream's bandwidth.
 */
enum class StreamQuality(val level: StreamQualityLevel, val flavour: StreamFlavour?, val ottFlavor: QualityLimit) : StreamQualityOption {
    TV_AUTO(StreamQualityLevel.BEST, StreamFlavour.AUTO, QualityLimit.HIGH),
    TV_HIGH(StreamQualityLevel.BEST, null, QualityLimit.HIGH),
    TV_MEDIUM(StreamQualityLevel.MEDIUM, null, QualityLimit.MEDIUM),
    TV_MINIMUM(StreamQualityLevel.LOW, StreamFlavour.LD, QualityLimit.LOW),
    ;

    /** What the OTT player's track selection caps: the OTT flavour's bandwidth and codec, as the player module maps them. */
    val streamQuality: AbrStreamQuality
        get() = AbrStreamQuality(ottFlavor.bandwithBits, when (ottFlavor.codec) {
            VideoCodec.AVC -> AvcCodec2
            VideoCodec.HEVC -> HevcCodec2
        })
}
