package app.avatar

/** Who an avatar stands for: the user id and the names its initials come from. */
data class AvatarInfo(
    val userId: String,
    val firstname: String?,
    val lastname: String?,
)
