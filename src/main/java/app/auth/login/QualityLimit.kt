package app.auth.login

/** A cap on the stream quality. */
enum class QualityLimit {
    FALLBACK,
}
