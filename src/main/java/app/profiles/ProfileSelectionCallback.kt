/*
 * Turns a tap on a profile-selection item into an activity launch through one of the fragment's
 * result launchers, so that the matching callback can later reload the profiles or exit. The add
 * tile opens profile creation, and a user tile opens that profile's menu.
 */
package app.profiles

import android.content.Intent
import app.profile.create.ProfileScenario
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import app.profile.ProfileItem as ProfileInfo
import ui.profileselect.AddProfileItem
import ui.profileselect.ProfileItem
import ui.profileselect.UserItem

class ProfileSelectionCallback(private val fragment: ProfilesFragment) : (ProfileItem) -> Unit {
    override fun invoke(item: ProfileItem) {
        // Only these two item kinds are handled; an item that is neither does nothing.
        when (item) {
            AddProfileItem -> {
                val profileIntent = Intent(fragment.context, CreateProfileActivity::class.java).also { intent ->
                    intent.putExtra("SCENARIO_KEY", ProfileScenario.ADD_PROFILE)
                }
                fragment.createProfileLauncher.launch(profileIntent)
            }
            is UserItem -> {
                val intent = Intent(fragment.context, ProfileMenuActivity::class.java).apply {
                    putExtra(
                        "PROFILE_KEY",
                        with(item.profile) {
                            // Copies the tapped profile into the extra and replaces null text
                            // fields with empty strings, so the menu always receives non-null
                            // text. The id is copied as is.
                            ProfileInfo(
                                id = id,
                                profileName = username.orEmpty(),
                                imageUrl = url.orEmpty(),
                                avatarColor = avatarColor.orEmpty(),
                                avatarTone = avatarTone.orEmpty(),
                                ageRange = ageRange.orEmpty()
                            )
                        }
                    )
                }
                fragment.profileMenuLauncher.launch(intent)
            }
        }
    }
}
