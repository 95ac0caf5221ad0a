package app.profile

import java.io.Serializable

/**
 * A profile as the profile screens show and pass it (extra PROFILE_KEY): its id, the avatar size
 * to draw, the name, the avatar picture address template, its colour and tone, and the age range.
 */
data class ProfileItem(
    val id: String?,
    val avatarSize: Int,
    val name: String,
    val url: String,
    val avatarColor: String,
    val avatarTone: String? = null,
    val ageRange: String? = null,
) : Serializable {
    /** As the profile list hands a profile to the profile menu, at the size the list draws avatars. */
    constructor(
        id: String?,
        profileName: String,
        imageUrl: String,
        avatarColor: String,
        avatarTone: String?,
        ageRange: String?,
    ) : this(id, 48, profileName, imageUrl, avatarColor, avatarTone, ageRange)
}
