package media

/** DRM system protecting a stream. */
enum class DrmScheme {
    WIDEVINE,
    PLAYREADY,
}
