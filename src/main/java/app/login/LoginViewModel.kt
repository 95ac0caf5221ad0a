/*
 * Holds what the login flow needs and the event stream the login screens observe.
 */
package app.login

import androidx.lifecycle.ViewModel
import app.login.model.LoginEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import net.soldenia.core.services.AuthService

/**
 * loginEvents has no replay or buffer, so emit waits for collectors, and events sent while none
 * collect are lost.
 */
class LoginViewModel(
    val defaultDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val authService: AuthService
) : ViewModel() {
    // internal event mutable flow
    val loginEvents: MutableSharedFlow<LoginEvent> = MutableSharedFlow()
    // external event immutable flow
    val loginEventsFlow = loginEvents.asSharedFlow()
}
