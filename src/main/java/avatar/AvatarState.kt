package avatar

/** The avatar that an avatar view shows: its picture [url] and the [tintColor] of its background. */
data class AvatarState(val url: String?, val tintColor: String?)
