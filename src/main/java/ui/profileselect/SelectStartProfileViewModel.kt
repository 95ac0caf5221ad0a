package ui.profileselect

import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.tvrow.ExitWithCode
import app.ui.tvrow.NavigationEvent
import app.ui.tvrow.OnNavigateToErrorScreen
import app.ui.tvrow.OpenHome
import app.util4.ProfileErrorMapper as ErrorLogger
import event.SingleEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import reporting.ErrorReporter

/**
 * Class to hold the UI state of the start profile selection screen and its navigation events.
 */
class SelectStartProfileViewModel(
    val ioDispatcher: CoroutineDispatcher,
    val sharedPrefService: SharedPrefService,
    private val profilesService: ProfilesService,
    private val savedStateHandle: SavedStateHandle,
    private val errorReporter: ErrorLogger) : ViewModel() {

    // Set when the screen was opened by a "select" deeplink
    private var isSelectDeeplink = false
    // One-shot navigation events, each wrapped in an [Event]
    val _navigationEvents = MutableSharedFlow<SingleEvent<NavigationEvent>>()
    val navigationEvents = _navigationEvents.asSharedFlow()
    val _uiState =
        // Initialize with Loading & fetch profiles right away
        MutableStateFlow<ProfilesUiState>(Loading)
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Profiles passed in by the caller; a missing entry counts as an empty list, which makes init
     * fetch instead.
     */
    fun getProfiles(): List<Profile> =
        savedStateHandle.get<ArrayList<Profile>>("EXTRA_PICK_FROM_LIST") ?: emptyList()

    init {
        viewModelScope.launch {
            // Initial state, should come loading first
            _uiState.emit(Loading)
            val mayBeProfiles = if (getProfiles().isNotEmpty()) {
                // Caller has set the data as list of profiles, use same
                Result.success(getProfiles())
            } else {
                // Else fetch the fresh profiles
                fetchProfiles(true)
            }
            // Only an ApiException opens the error screen; other exceptions stay here as
            // ErrorState. Throwables that are not Exceptions match neither branch, and the state
            // stays Loading.
            mayBeProfiles.onFailure {
                when (it) {
                    // API errors open the error screen
                    is ApiException -> {
                        Log.e("SelectStartProfileViewModel", "Error in getProfiles", it)
                        ErrorReporter.getInstance().log("Error in getProfiles")
                        ErrorReporter.getInstance().record(it)
                        _navigationEvents.emit(SingleEvent(OnNavigateToErrorScreen(it)))
                    }

                    is Exception -> {
                        // Other errors are shown on screen
                        _uiState.emit(ErrorState(it))
                    }
                }
            }.onSuccess {
                val profileItems = it.map { profile ->
                    UserItem(profile)
                }
                // No profiles: exit with a result code
                if (profileItems.isEmpty()) {
                    // Only a fetched list can be empty here, since a non-empty passed-in list is
                    // used as it is.
                    _navigationEvents.emit(SingleEvent(ExitWithCode))
                } else if (profileItems.size == 1 && getProfiles().isEmpty()) {
                    // Only one fetched profile: open home
                    _navigationEvents.emit(SingleEvent(OpenHome))
                } else {
                    // Parse the list and set in ui state
                    // Check if it can show the toggle for the screen.
                    // Add special item to add a profile
                    val isMultiProfile = profileItems.size > 1
                    // Example: 2 profiles give 3 items with AddProfileItem last and the toggle
                    // shown; 1 passed-in profile gives 2 items and no toggle.
                    val mutableItems = ArrayList<ProfileItem>(profileItems)
                    mutableItems.add(AddProfileItem)
                    // isSelectDeeplink is read when this line runs; a later handleDeeplink call
                    // does not change the title.
                    val title =
                        if (isSelectDeeplink || getProfiles().isNotEmpty()) R.string.choose_start_profile_dynamic_title else R.string.choose_start_profile_title
                    _uiState.emit(
                        SuccessState(
                            mutableItems, isMultiProfile, sharedPrefService.readIsNeedSelectProfile(), title
                        )
                    )
                }
            }
        }
    }

    private suspend fun fetchProfiles(forced: Boolean): Result<List<Profile>> =
        withContext(ioDispatcher) {
            // runCatching turns any thrown error, an ApiException included, into a failed Result
            // instead of throwing.
            runCatching {
                profilesService.getProfilesList(forced)
            }
        }

    // Method for Activity to handle deeplink launch
    fun handleDeeplink(uri: Uri) {
        // A first path segment of "select" marks a selection deeplink; a missing one is reported
        isSelectDeeplink = uri.pathSegments?.takeIf {
            it.isNotEmpty()
        }?.getOrNull(0)?.let {
            // Any other first segment gives false without a report; only a missing or empty
            // segment list is logged below.
            it == "select"
        } ?: run {
            val message = "Unsupported deeplink: $uri"
            Log.e("SelectStartProfileViewModel", message, null)
            ErrorReporter.getInstance().log(message)
            // An unsupported deeplink counts as not a select deeplink.
            false
        }
    }
}
