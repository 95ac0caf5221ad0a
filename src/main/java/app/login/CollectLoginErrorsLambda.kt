/*
 * Routes the shared event flow into a LoginErrorHandler bound to the activity.
 */
package app.login

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity

class CollectLoginErrorsLambda(
    private val events: SharedFlow<Any>,
    private val activity: LoginErrorActivity,
) {
    suspend operator fun invoke() {
        // A newer event cancels any unfinished handling of the previous one.
        events.collectLatest(LoginErrorHandler(activity))
    }
}
