package ui.profileselect

import androidx.lifecycle.viewModelScope
import app.ui.tvrow.ExitWithCode
import app.ui.tvrow.Finish
import app.ui.tvrow.OpenHome
import com.google.android.gms.internal.measurement.I1_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.OqeeApplication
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
                            I1_2.y(viewModel._navigationEvents, if(viewModel.getProfiles().isEmpty()) OpenHome
                            else Finish(viewModel.getProfiles().size > 1))
                        }
                    }

                    is AddProfileItem -> {
                        // Add profile item clicked: exit with a result code
                        viewModel.viewModelScope.launch {
                            I1_2.y(viewModel._navigationEvents, ExitWithCode)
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
