/*
 * Reacts to login events on the code screen: success hands over to ActionsParser, and a failure
 * opens the error screen.
 */
package app.login

import android.content.Intent
import actions.ActionsParser
import app.login.model.LoginEvent
import app.login.model.LoginFailure
import app.login.model.LoginSuccess
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity
import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity

suspend fun observeLoginCodeEvents(
    events: SharedFlow<LoginEvent>,
    activity: LoginCodeActivity
) {
    // collectLatest drops the handling of an event once a newer one arrives, and events that are
    // neither SUCCESS nor a LoginFailure are ignored.
    events.collectLatest { loginState ->
        if (loginState == LoginSuccess.SUCCESS) {
            ActionsParser.execute(activity, null)
        } else if (loginState is LoginFailure) {
            val intent = Intent(activity, LoginErrorActivity::class.java)
                .putExtra("API_EXCEPTION_KEY", loginState.exception)
            activity.loginResultLauncher.launch(intent)
        }
    }
}
