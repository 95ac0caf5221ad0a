package net.soldenia.androidtv.ui.splash.login

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.activity.compose.BackHandler
import dagger.hilt.android.AndroidEntryPoint
import app.login.LoginEmitter
import app.login.LoginStateObserver
import app.login.LoginViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : ComponentActivity() {

    val viewModel = viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { LoginScreen() }
    }

    @Composable
    fun LoginScreen() {
        // Stays false until the view model reports a fatal error. Remember does not survive
        // recreate(), so a retry starts hidden again.
        var isFatalErrorVisible by remember { mutableStateOf(false) }
        val loading = remember { mutableStateOf(true) }

        // The screen composable
        AutoLoginScreen(null, { recreate() }, isFatalErrorVisible)

        // Back always finishes this activity.
        BackHandler { finish() }

        // Keyed on Unit so start runs once when the screen enters composition, not on every
        // recomposition. After recreate() it runs again in the new activity.
        LaunchedEffect(Unit) {
            // The observer subscribes before the login emits: success continues the start-up,
            // failure opens the pairing screen. Any error other than an API error is fatal.
            launch(start = CoroutineStart.UNDISPATCHED) { LoginStateObserver(this@LoginActivity, loading) }
            try {
                LoginEmitter(viewModel.value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                isFatalErrorVisible = true
            }
        }
    }
}
