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
import com.google.android.gms.internal.measurement.I1_2
import androidx.activity.compose.BackHandler
import dagger.hilt.android.AndroidEntryPoint
import app.login.LoginViewModel

@AndroidEntryPoint
class LoginActivity : ComponentActivity() {

    private val viewModel by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { LoginScreen() }
    }

    @Composable
    fun LoginScreen() {
        // Stays false until the view model reports a fatal error. Remember does not survive
        // recreate(), so a retry starts hidden again.
        var isFatalErrorVisible by remember { mutableStateOf(false) }

        // Shared screen composable, called with an explicit composer and change mask
        I1_2.h(null, { recreate() }, isFatalErrorVisible, currentComposer, 0)

        // Back always finishes this activity.
        BackHandler { finish() }

        // Keyed on Unit so start runs once when the screen enters composition, not on every
        // recomposition. After recreate() it runs again in the new activity.
        LaunchedEffect(Unit) {
            viewModel.start(this@LoginActivity) { isFatalErrorVisible = true }
        }
    }
}
