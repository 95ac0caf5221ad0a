package net.soldenia.androidtv.ui.splash.login

import kotlinx.coroutines.flow.SharedFlow
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import app.ui.base.BaseActivity
import com.google.android.gms.internal.measurement.B1_2
import app.content.UiPairingInfo
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.ui.unit.Density
import app.login.LoginCodeViewModel
import app.ui.model.Success
import app.ui.model.UiResultState

@AndroidEntryPoint
class LoginCodeActivity : BaseActivity() {

    lateinit var handle: Density

    private val viewModel by viewModels<LoginCodeViewModel>()

    /**
     * Registered as a property initializer because launchers must be registered before the
     * activity starts. Any result other than RESULT_OK, such as backing out, leaves login
     * unstarted.
     */
    private val loginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) viewModel.startLogin()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LoginCodeObserver(viewModel.events)
            LoginCodeState(viewModel.state.collectAsState().value)
        }
    }

    @Composable
    fun LoginCodeState(data: UiResultState<*>) {
        // Any state other than Success passes null content to the screen.
        val success = data as? Success<*>
        // Shared screen composable, called with an explicit composer and change mask
        B1_2.f(null, success?.data as UiPairingInfo?, currentComposer, 0)
    }

    @Composable
    fun LoginCodeObserver(events: SharedFlow<Any>) {
        // Collects while this composition lives, and each emitted event launches one activity for
        // result.
        LaunchedEffect(Unit) {
            events.collect { loginResultLauncher.launch(it as Intent) }
        }
    }
}
