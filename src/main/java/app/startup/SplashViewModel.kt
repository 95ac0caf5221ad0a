package app.startup

import android.app.Activity
import startup.StartScreen
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import content.ContentFormatter
import app.player8.VersionCheckRepository
import com.airbnb.lottie.RenderMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.WhatsNewService
import net.soldenia.core.services.startupmessages.StartupMessageService
import whatsnew.WhatsNewProvider

/**
 * Holds splash startup state. An event posted before uiDone is set goes to pendingEvent instead of
 * the state flow.
 */
class SplashViewModel : ViewModel() {
    val application = OqeeApplication.instance
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val contentFormatter: ContentFormatter = ContentFormatter
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    val repository = VersionCheckRepository(ioDispatcher)
    private val profilesService = ProfilesService
    @JvmField val sharedPrefService = SharedPrefService
    val startupMessageService = StartupMessageService(sharedPrefService = sharedPrefService)
    val whatsNewService = WhatsNewService(WhatsNewProvider(16), ioDispatcher = ioDispatcher)

    var currentProfile: Profile? = null
    @JvmField val profiles = mutableListOf<Profile>()
    var hasSeenProfileSelect = false
    var pendingRequest: Job? = null
    private var pendingEvent: StartupDestination? = null

    var consentChecked: Boolean = false
    var consentPending: Boolean = true

    private val _uiState =
        MutableStateFlow(
            UiState(
                uiDone = false,
                event = null,
                animationRenderMode = RenderMode.AUTOMATIC,
            ),
        )
    val uiState = _uiState

    var profilesLoaded = false

    fun navigateTo(screen: StartScreen) {
        // Runs on viewModelScope, so the work is cancelled when this view model is cleared.
        viewModelScope.launch {
            // Profiles are needed before leaving the splash screen
            if (!requestProfiles()) {
                // If the profile fetch fails, no event is posted and the splash screen stays put.
                return@launch
            }
            // The profile picker is posted only from the splash screen, and only while
            // hasSeenProfileSelect is false. toList() sends a copy, so a later clear does not
            // empty the event's list.
            if (screen == StartScreen.SPLASH_SCREEN && !hasSeenProfileSelect) {
                postEvent(SelectProfileEvent(profiles.toList()))
            }
        }
    }

    private suspend fun requestProfiles(): Boolean {
        // Cleared first, so a failed fetch leaves the list empty instead of stale.
        profiles.clear()
        val result =
            try {
                // An ApiException thrown inside withContext comes back out to the catch below.
                withContext(defaultDispatcher) {
                    profilesService.getProfilesList()
                }
            } catch (e: ApiException) {
                Logger2.error("SplashPresenter", "Error in requestProfiles", e)
                return false
            }
        currentProfile = withContext<Profile?>(ioDispatcher) { sharedPrefService.readCurrentProfile() }
        profiles.addAll(result)

        // Resolve the stored current profile against the fetched list
        val current =
            profiles.firstOrNull { it.id == currentProfile?.id } ?: profiles.firstOrNull()

        // The stored profile is rewritten only when a match was found and it differs from the
        // stored one. A null match leaves the stored value as it is.
        if (currentProfile != current && current != null) {
            withContext(ioDispatcher) { sharedPrefService.writeCurrentProfile(current) }
        }

        return true
    }

    @Synchronized
    fun postEvent(action: StartupDestination) {
        // Before uiDone, only the latest event is kept, because each call overwrites pendingEvent.
        when (_uiState.value.uiDone) {
            true -> _uiState.update { _uiState.value.copy(event = action) }
            false -> pendingEvent = action
        }
    }

    /** The splash animation has ended: the event kept until now is shown, later ones at once. */
    @Synchronized
    fun setAnimationDone() {
        _uiState.update { it.copy(uiDone = true, event = pendingEvent ?: it.event) }
        pendingEvent = null
    }

    /** Runs the start-up flow for [screen] (on every resume of the splash), after cancelling a run still going. */
    fun resume(screen: StartScreen) {
        pendingRequest?.cancel()
        pendingRequest = viewModelScope.launch(ioDispatcher) { startupFlow(this@SplashViewModel, screen) }
    }

    /**
     * Results of the profile and what's-new screens. A cancelled screen drops the current event;
     * the custom codes 56-59 mark what the screen did, any other code is ignored.
     */
    fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> uiState.update { it.copy(event = null) }
            56 -> hasSeenProfileSelect = true
            57 -> sharedPrefService.writeHasShownSelectProfileOnce(true)
            58 -> viewModelScope.launch { whatsNewService.markAsRead() }
            59 -> profiles.clear()
        }
    }

    /** Reopens the consent preferences; set by the splash activity, which they need. */
    var reopenConsentPreferences: () -> Unit = {}

    /**
     * Result of the consent screen (settingsLauncher): accepted, the flow stops waiting for
     * consent; cancelled, the consent preferences open again. Any other code is ignored.
     */
    fun onSettingsResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> consentPending = false
            Activity.RESULT_CANCELED -> reopenConsentPreferences()
        }
    }

    companion object {
        @JvmStatic
        suspend fun requestProfiles(viewModel: SplashViewModel): Boolean = viewModel.requestProfiles()
    }
}
