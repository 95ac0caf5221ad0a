/*
 * Applies an activity result to the splash view model, with the handling chosen by the number
 * given at construction. With 0, a cancel clears the current event and the custom codes update
 * profile and what's-new state. Any other number handles the consent screen result. It performs
 * the same steps as SplashViewModel.onActivityResult and onSettingsResult.
 */
package app.startup

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.splash.SplashActivity
import net.soldenia.core.services.ConsentService

class SplashResultListener(private val caller: SplashActivity, private val number: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (number) {
            0 ->
                when (result.resultCode) {
                    Activity.RESULT_CANCELED ->
                        caller.presenter.uiState.update { it.copy(event = null) }
                    56 -> caller.presenter.hasSeenProfileSelect = true
                    57 ->
                        caller
                            .presenter
                            .sharedPrefService
                            .writeHasShownSelectProfileOnce(true)
                    // Marking as read suspends, so it runs in the view model's scope, which
                    // cancels it if the view model is cleared.
                    58 ->
                        caller.presenter.viewModelScope.launch {
                            caller.presenter.whatsNewService.markAsRead()
                        }
                    59 -> caller.presenter.profiles.clear()
                    else -> {
                        // Do nothing
                    }
                }

            else ->
                when (result.resultCode) {
                    Activity.RESULT_OK -> caller.presenter.consentPending = false
                    // A cancelled consent screen does not end the wait: the preferences open again
                    // and consentPending stays true.
                    Activity.RESULT_CANCELED ->
                        ConsentService.showPreferences(
                            caller,
                            SplashLaunchHandler(caller, 0),
                        )

                    else -> {
                        // Do nothing
                    }
                }
        }
    }
}
