/*
 * Loads avatars on the IO dispatcher into the presenter, replaces the selected age range with the
 * matching entry from the loaded data, and then shows the age-range fragment. The lookup reads the
 * old selected key before overwriting it.
 */
package app.profile.create

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.AvatarRepository
import net.soldenia.core.repository.model.AgeRange

class LoadAvatarAgeRangeLambda(
    private val presenter: ProfileBuilder,
) {
    suspend operator fun invoke() {
        // Overwrites selectedAvatar even when the load gives null.
        presenter.selectedAvatar = withContext(Dispatchers.IO) {
            AvatarRepository.getAvatars()
        }

        // Null when no avatar loaded or no age range matches the selected age range's key.
        presenter.selectedAgeRange = presenter.selectedAvatar
            ?.ageRanges
            ?.find { it.key == presenter.selectedAgeRange?.key }

        // On null it returns without showing the fragment, and the age range has already been
        // cleared.
        val avatar = presenter.selectedAvatar ?: return
        // Missing age ranges show as an empty list.
        presenter.activity.showAgeRangeFragment(avatar.ageRanges ?: emptyList<AgeRange>())
    }
}
