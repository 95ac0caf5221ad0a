/*
 * Holds the profile menu's UI state and one-off events, and starts name updates in the background.
 * Writable flows stay internal and observers get read-only views. currentName is lateinit, so it
 * must be set before any code reads it.
 */
package app.profile2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import app.profile.ProfileItem

class ProfileMenuViewModel(
    internal val defaultDispatcher: CoroutineDispatcher,
    internal val profilesService: ProfilesService,
    internal val sharedPrefService: SharedPrefService,
) : ViewModel() {
  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException.
   */
  internal lateinit var currentName: String

  internal val uiState = MutableStateFlow(ProfileMenuUiState())
  val uiStateFlow = uiState.asStateFlow()

  /**
   * With no replay or buffer, emit suspends until current collectors take each event; with no
   * collectors the event is dropped.
   */
  internal val eventFlow = MutableSharedFlow<ProfileMenuEvent>()
  val events = eventFlow.asSharedFlow()

  fun updateProfileName(profile: ProfileItem, profileChanged: Boolean) {
    // Read before launching so the coroutine uses the state at call time
    val changed = profileChanged || uiState.value.profileChanged
    // Runs on defaultDispatcher inside viewModelScope, so the work is cancelled when the ViewModel
    // is cleared.
    viewModelScope.launch(defaultDispatcher) { ProfileMenuStateUpdater(this@ProfileMenuViewModel, profile, changed) }
  }
}
