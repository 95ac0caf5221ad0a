package app.login

import app.login.model.LoginSuccess
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Login

/**
 * Emits LOADING first, then exactly one of SUCCESS or FAILED when login returns or throws
 * ApiException.
 */
suspend fun loginWithEvents(viewModel: LoginViewModel) {
    // Emit loading
    viewModel.loginEvents.emit(LoginSuccess.LOADING)

    // Login on the IO dispatcher
    var loginResult: Login? = null
    // Only ApiException is caught; any other exception propagates and leaves LOADING without a
    // final event.
    try {
        loginResult = withContext(viewModel.ioDispatcher) {
            viewModel.authService.login(false, true)
        }
    } catch (error: ApiException) {
        // Treated as a failed login below
    }

    // Check if we have user
    if (loginResult != null) {
        // Emit success login
        viewModel.loginEvents.emit(LoginSuccess.SUCCESS)
    } else {
        // Emit failed login
        viewModel.loginEvents.emit(LoginSuccess.FAILED)
    }
}
