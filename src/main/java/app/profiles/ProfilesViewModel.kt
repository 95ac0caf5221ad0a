/*
 * Loads the profile list on the injected dispatcher and publishes it as screen state. The current
 * profile is placed through formatSelectedProfileList, and an add-profile tile is appended at the
 * end. A failed call stores the ApiException, which makes the fragment show the error screen. A
 * null list from either step goes to the global error service.
 */
package app.profiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.GlobalErrorService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import ui.profileselect.AddProfileItem
import ui.profileselect.UserItem

@HiltViewModel
class ProfilesViewModel @Inject constructor(
    private val defaultDispatcher: CoroutineDispatcher,
    private val profilesService: ProfilesService,
    private val sharedPrefService: SharedPrefService,
    private val globalErrorService: GlobalErrorService
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfilesUiState())
    val publicUiState = _uiState

    fun loadProfiles() {
        viewModelScope.launch(defaultDispatcher) {
            val profileList = try {
                profilesService.getProfilesList(true)
            } catch (e: ApiException) {
                Logger.error("ProfilesPresenter", "Error in requestProfiles", e)
                _uiState.update {
                    ProfilesUiState(exception = e)
                }
                null
            }

            if (profileList != null) {
                val selectedProfile = sharedPrefService.readCurrentProfile()
                // Ordering is delegated to formatSelectedProfileList, which receives the stored
                // profile id; that id is null when no profile is saved. A null result from it is
                // treated like a failed load.
                val currentProfiles = selectedProfile?.id.formatSelectedProfileList(profileList)
                if (currentProfiles != null) {
                    _uiState.update {
                        ProfilesUiState(profiles = buildList {
                            addAll(currentProfiles.map { UserItem(it) })
                            add(AddProfileItem)
                        })
                    }
                } else {
                    globalErrorService.reloadAuthProfileAndSendErrorEvent()
                }
            } else {
                globalErrorService.reloadAuthProfileAndSendErrorEvent()
            }
        }
    }
}
