package ui.profileselect

import androidx.lifecycle.viewModelScope
import app.ui.tvrow.ExitWithCode
import app.ui.tvrow.Finish
import app.ui.tvrow.OpenHome
import event.SingleEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.core.repository.model.Profile
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity

/**
 * Callback of [SelectStartProfileActivity]: branch 0 handles a click on a [ProfileItem],
 * any other branch handles a change of the toggle asking for a profile at start.
 */
class StateCollector(private val activity: SelectStartProfileActivity, private val branch: Int): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = activity.viewModel
        when(branch) {
            0 -> {
                // User item click
                val profileItem = value as ProfileItem
                when (profileItem) {
                    is UserItem -> {
                        // User clicked on profile in the list
                        OqeeApplication.instance?.appReady = true
                        viewModel.viewModelScope.launch {
                            // The profile is saved on the IO dispatcher before any navigation
                            // event is sent.
                            withContext(viewModel.ioDispatcher) {
                                saveSelectedProfile(viewModel, profileItem.profile)
                            }
                            // No passed-in list opens home; otherwise finish, flagging a profile
                            // change only when more than one profile was passed in.
                            viewModel._navigationEvents.emit(SingleEvent(if(viewModel.getProfiles().isEmpty()) OpenHome
                            else Finish(viewModel.getProfiles().size > 1)))
                        }
                    }

                    is AddProfileItem -> {
                        // Add profile item clicked: exit with a result code
                        viewModel.viewModelScope.launch {
                            viewModel._navigationEvents.emit(SingleEvent(ExitWithCode))
                        }
                    }
                }
            }

            else -> {
                // Toggle change listener
                val isChecked = value as Boolean
                // Update change directly in storage now and update UI
                viewModel.sharedPrefService.writeNeedSelectProfile(isChecked)
                // Only a SuccessState carries the flag; Loading or ErrorState stay unchanged,
                // though the preference above is still written.
                viewModel._uiState.update {
                    if(it is SuccessState) {
                        it.copy(isChecked = isChecked)
                    }
                    else {
                        it
                    }
                }
            }
        }
    }
}

/** Stores the clicked profile as the current one. */
internal fun saveSelectedProfile(viewModel: SelectStartProfileViewModel, profile: Profile) {
    viewModel.sharedPrefService.writeCurrentProfile(profile)
}
