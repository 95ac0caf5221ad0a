/*
 * Drives the login screen from the view model's events: LOADING turns the loading state on, FAILED
 * turns it off and opens the code login screen, and SUCCESS hands over to ActionsParser.
 */
package app.login

import android.content.Intent
import androidx.compose.runtime.MutableState
import actions.ActionsParser
import app.login.model.LoginSuccess
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.androidtv.ui.splash.login.LoginActivity
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity

/**
 * Never returns normally, since a shared flow never completes, so run it in a coroutine that lives
 * with the activity.
 */
suspend fun observeLoginEvents(
    activity: LoginActivity,
    loadingState: MutableState<Boolean>
) {
    // get view model
    val viewModel = activity.viewModel.value
    // collect event flow
    viewModel.loginEventsFlow.collectLatest { event ->
        if (event == LoginSuccess.SUCCESS) {
            ActionsParser.execute(activity, null)
        } else if (event == LoginSuccess.FAILED) {
            // Hide loading
            loadingState.value = false
            // Navigate to login code activity
            val intent = Intent(activity, LoginCodeActivity::class.java)
            activity.startActivity(intent)
        } else if (event == LoginSuccess.LOADING) {
            // Show loading
            loadingState.value = true
        }
    }
}
