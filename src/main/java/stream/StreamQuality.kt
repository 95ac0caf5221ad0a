package stream

import app.auth.login.StreamQualityOption

/**
 * The stream quality the user picks in settings (stored by name in SharedPrefService); TV_AUTO is
 * the default. [flavour] null plays the OTT stream, [level] is the TNT stream's flavour.
 */
enum class StreamQuality(val level: StreamQualityLevel, val flavour: StreamFlavour?) : StreamQualityOption {
    TV_AUTO(StreamQualityLevel.BEST, StreamFlavour.AUTO),
    TV_HIGH(StreamQualityLevel.BEST, null),
    TV_MEDIUM(StreamQualityLevel.MEDIUM, null),
    TV_MINIMUM(StreamQualityLevel.LOW, StreamFlavour.LD),
}
