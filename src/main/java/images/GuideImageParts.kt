package images

/**
 * An image as the guide gives it: its short name (url) and hash, either of which may be missing.
 */
data class GuideImageParts(
    val url: String?,
    val hash: String?,
)
