package app.profile

import java.io.Serializable

/**
 * A profile as the profile screens show and pass it (extra PROFILE_KEY): its id, the avatar size
 * to draw, the name, the avatar picture address template and its colour and tone.
 */
data class ProfileItem(
    val id: String?,
    val avatarSize: Int,
    val name: String,
    val url: String,
    val avatarColor: String,
    val avatarTone: String? = null,
) : Serializable
