/*
 * Wraps a Profile as a list item whose title is the username, or empty text when the username is
 * null.
 */
package ui.profileselect

import app.ui.model.Str
import net.soldenia.core.model.FormattedImgUrl
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.Profile

@Parcelize
data class UserItem(
    val profile: Profile
) : ProfileItem(title = Str(profile.username.orEmpty())) {
    /**
     * avatarUrl stays null when the profile has no url; otherwise the profile's avatar tone is
     * used to build it.
     */
    val avatarUrl = profile.url?.let { FormattedImgUrl(it, imageSize, profile.avatarTone).value }

    override fun toString(): String = "User(source=$profile)"
}
