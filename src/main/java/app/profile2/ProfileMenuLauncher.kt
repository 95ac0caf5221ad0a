/*
 * Click action for the profile menu screen that chooses its work by index. Index 0 starts the
 * rename through updateProfileNameFlow, and any other index asks for deletion. Both run in the
 * view model's scope on its default dispatcher.
 */
package app.profile2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ProfileMenuLauncher(
    private val owner: ProfileMenuFragment,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                with(owner.viewModel) {
                    val profileId = owner.profile.id
                    viewModelScope.launch(defaultDispatcher) {
                        updateProfileNameFlow(profileId)
                    }
                }
            }
            else -> {
                with(owner.viewModel) {
                    val profileId = owner.profile.id
                    viewModelScope.launch(defaultDispatcher) {
                        val currentProfile = sharedPrefService.readCurrentProfile()
                        // Deleting the current profile emits CurrentProfileNotDeleted. Another
                        // profile with id p2 emits ProfileDeletionAsked(p2). A null id emits
                        // nothing, unless there is also no current profile: null equals null, so
                        // CurrentProfileNotDeleted is emitted.
                        when {
                            profileId == currentProfile?.id -> {
                                eventFlow.emit(ProfileMenuEvent.CurrentProfileNotDeleted)
                            }
                            profileId != null -> {
                                eventFlow.emit(ProfileMenuEvent.ProfileDeletionAsked(profileId))
                            }
                        }
                    }
                }
            }
        }
    }
}
