package ui.profileselect

import app.auth.login.ImageSize
import app.ui.model.UiTextValue

/**
 * An entry of the profile row: a [UserItem], or [AddProfileItem] at the end. Avatars load at the
 * H200 size that profile pictures use elsewhere.
 */
sealed class ProfileItem(val title: UiTextValue?) {
    val imageSize: ImageSize = ImageSize.H200
}

/** The entry that adds a profile; it has no title of its own. */
object AddProfileItem : ProfileItem(title = null) {
    override fun toString(): String = "AddProfile"
}
