/*
 * Turns each navigation event from the shared flow into an action on the profile selection
 * activity: opening the error screen, opening home, or finishing with or without a result code.
 * collectEvents is a suspend function that keeps collecting, so it has to be launched from a
 * coroutine.
 */
package ui.profileselect

import android.content.Intent
import app.ui.tvrow.ExitWithCode
import app.ui.tvrow.Finish
import app.ui.tvrow.NavigationEvent
import app.ui.tvrow.OnNavigateToErrorScreen
import app.ui.tvrow.OpenHome
import event.SingleEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import navigation.ActionsParser
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity

/**
 * Simple class to listen for navigation events from the [SelectStartProfileViewModel] and launch corresponding
 * action based on navigation.
 */
class NavigationEventLauncher(
    private val navigationFlow: SharedFlow<SingleEvent<NavigationEvent>>,
    private val activity: SelectStartProfileActivity) {

    suspend fun collectEvents() {
        // collectLatest cancels the handling of an earlier event when a newer one arrives.
        navigationFlow.collectLatest { event ->
            // Events without content are skipped
            val navigationEvent = event.getContentIfNotHandled() ?: return@collectLatest
            when(navigationEvent) {
                is OnNavigateToErrorScreen -> {
                    // Navigate to error screen
                    activity.startActivity(Intent(activity, ErrorActivity::class.java)
                        .putExtra("API_EXCEPTION_KEY", navigationEvent.apiException))
                    // Finishing right after starting ErrorActivity removes this screen from the
                    // back stack, so going back from the error screen does not return here.
                    activity.finish()
                }
                is OpenHome -> {
                    ActionsParser.openHome(activity)
                }
                is ExitWithCode -> {
                    // Result code 56 is set before finish so the caller receives it.
                    activity.setResult(56)
                    activity.finish()
                }
                is Finish -> {
                    // Result 57 is set only when the Finish event reports a changed profile;
                    // otherwise the activity finishes with whatever result was set before.
                    if(navigationEvent.profileChanged) {
                        activity.setResult(57)
                    }
                    activity.finish()
                }
            }
        }
    }
}
