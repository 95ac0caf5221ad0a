/*
 * Holds either the profile list or the load error.
 */
package app.profiles

import net.soldenia.core.repository.ApiException
import ui.profileselect.ProfileItem

data class ProfilesUiState(
    val profiles: List<ProfileItem>? = null,
    val exception: ApiException? = null
)
