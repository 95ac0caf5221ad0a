package stream

import app.auth.login.QualityLimit
import app.auth.login.StreamQualityOption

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
}
