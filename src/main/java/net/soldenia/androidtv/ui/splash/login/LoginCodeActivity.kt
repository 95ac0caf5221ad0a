/*
 * Shows the pairing-code screen. onCreate asks the view model to start pairing with a QR code
 * sized to the screen's drawing, then renders its state and collects its events. A Success state
 * passes its data, cast to UiPairingInfo, to LoginCodeScreen, and any other state passes null. The
 * result launcher restarts pairing only when the launched activity returns RESULT_OK.
 */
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
import app.content.UiPairingInfo
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.ui.unit.Density
import app.login.observeLoginCodeEvents
import app.login.LoginCodeViewModel
import app.login.model.LoginEvent
import app.ui.model.UiResultState.Success
import app.ui.model.UiResultState

@AndroidEntryPoint
class LoginCodeActivity : BaseActivity() {

    lateinit var density: Density

    internal val viewModel by viewModels<LoginCodeViewModel>()

    /**
     * Registered as a field initializer, because result callers must be registered before the
     * activity is started.
     */
    val loginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) viewModel.startPairing(qrCodeSize())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The size follows the display density: at density 1.5, qrCodeSize gives 300 px. The
        // result launcher reuses the same size when it restarts pairing.
        viewModel.startPairing(qrCodeSize())
        setContent {
            LoginCodeObserver(viewModel.events)
            LoginCodeState(viewModel.state.collectAsState().value)
        }
    }

    /** The QR code's side in pixels: the 200 dp that LoginCodeScreen draws it at. */
    private fun qrCodeSize(): Int = (200 * resources.displayMetrics.density).toInt()

    @Composable
    fun LoginCodeState(data: UiResultState<*>) {
        // This is a safe cast, so any state that isn't Success leaves LoginCodeScreen with null
        // pairing info.
        val success = data as? Success<*>
        // The screen composable
        LoginCodeScreen(null, success?.data as UiPairingInfo?)
    }

    @Composable
    fun LoginCodeObserver(events: SharedFlow<Any>) {
        // Collects while this composition lives: success continues the start-up, a failure opens
        // the error screen for result.
        LaunchedEffect(Unit) {
            // The flow is typed SharedFlow<Any>, and this cast lets it be read as LoginEvent
            // values; because of erasure, nothing is checked at runtime here.
            @Suppress("UNCHECKED_CAST")
            observeLoginCodeEvents(events as SharedFlow<LoginEvent>, this@LoginCodeActivity)
        }
    }
}
