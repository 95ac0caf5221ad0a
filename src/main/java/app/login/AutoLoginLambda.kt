/*
 * Requests an account validation email for the stored free-access token value on the IO
 * dispatcher, then reports either outcome to the view model as an ErrorEvent.
 */
package app.login

import events.ErrorEvent
import app.ui.model.StrResource
import kotlinx.coroutines.withContext

class AutoLoginLambda(private val viewModel: LoginErrorViewModel) {
    suspend operator fun invoke() {

            val email = viewModel.sharedPrefs.readFreeAccessToken()
            // With no stored value, the repository is skipped and the failure message follows.
            val success = email != null &&
                        withContext(viewModel.ioDispatcher) { viewModel.userRepository.sendAccountValidationEmail(email) }

            if (success) {
                // schedule the next retry
                viewModel.sharedPrefs.writeNextRetryTime()
                viewModel.sendEvent(ErrorEvent(StrResource(2131952141)))
            } else {
                viewModel.sendEvent(ErrorEvent(StrResource(2131952143)))
            }

    }
}
