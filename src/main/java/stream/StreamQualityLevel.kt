package stream

/** Quality flavour of a TNT stream. */
enum class StreamQualityLevel {
    BEST,
    MEDIUM,
    LOW,
}
