/*
 * Saves the name held in the menu state when it differs from the last saved name. It fetches the
 * profile list, finds the profile by id and sends a renamed copy. On success it records the new
 * name, marks the state changed and emits a success event. API failures and a missing profile
 * become events instead of thrown errors. An empty or unchanged name resets the state's name to
 * currentName.
 */
package app.profile2

import kotlinx.coroutines.flow.update
import logging.Logger2
import net.soldenia.core.repository.ApiException

/**
 * currentName must already be assigned, because both branches read it.
 */
internal suspend fun ProfileMenuViewModel.updateProfileNameFlow(profileId: String?) {
  val profileName = uiState.value.profileName
  // A null, empty or unchanged name takes the else branch, which puts currentName back into the
  // state.
  if (!profileName.isNullOrEmpty() && profileName != currentName) {
    val profiles =
        try {
          profilesService.getProfilesList()
        } catch (error: ApiException) {
          Logger2.error("ProfileMenuPresenter", "Error in updateProfileName", error)
          eventFlow.emit(ProfileMenuEvent.ErrorEvent(error))
          // Returning null here makes the elvis return leave the function after the error event.
          null
        } ?: return
    val profile =
        profiles.firstOrNull { it.id == profileId }
            ?: run {
              val ex: Exception =
                  Exception("Error in updateProfileName because profile not found in $profiles")
              Logger2.error("ProfileMenuPresenter", ex.message!!, ex)
              eventFlow.emit(ProfileMenuEvent.ProfileNotFoundEvent)
              return
            }
    try {
      profilesService.updateProfile(profile.copy(name = uiState.value.profileName))
      // This reads the state again instead of using profileName, so it saves whatever name the
      // state holds now.
      currentName = uiState.value.profileName ?: ""
      uiState.update { it.copy(profileChanged = true) }
      eventFlow.emit(NameChangeSuccess(currentName))
    } catch (error: ApiException) {
      eventFlow.emit(ProfileMenuEvent.ErrorEvent(error))
    }
  } else {
    uiState.update { it.copy(profileName = currentName) }
  }
}
