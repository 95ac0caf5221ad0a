package ui.profileselect

import android.os.Parcelable
import app.auth.login.ImageSize
import app.ui.model.UiTextValue
import kotlinx.parcelize.Parcelize

/**
 * An entry of the profile row: a [UserItem], or [AddProfileItem] at the end. Avatars load at the
 * H200 size that profile pictures use elsewhere. An item is the row's key, so it is Parcelable, as a
 * lazy list's key must be on Android.
 */
sealed class ProfileItem(val title: UiTextValue?) : Parcelable {
    val imageSize: ImageSize = ImageSize.H200
}

/** The entry that adds a profile; it has no title of its own. */
@Parcelize
object AddProfileItem : ProfileItem(title = null) {
    override fun toString(): String = "AddProfile"
}
