/*
 * Attempts a login on the IO dispatcher and turns the result into a SuccessEvent or an ErrorEvent
 * on the view model.
 */
package app.login

import events.ErrorEvent
import events.SuccessEvent
import app.ui.model.StrResource
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException

class LoginAttemptLambda(private val viewModel: LoginErrorViewModel) {
    suspend operator fun invoke() {

            val login = try {
                        withContext(viewModel.ioDispatcher) { viewModel.authService.login(false, true) }
                    } catch (e: ApiException) {
                        null
                    }
            if (login != null) {
                viewModel.sendEvent(SuccessEvent)
            } else {
                viewModel.sendEvent(ErrorEvent(StrResource(2131952140)))
            }

    }
}
