/*
 * Displays an error screen for the ApiException and OqeeError carried in the launching intent, and
 * closes itself once the device is back online. onCreate hands both errors to the ErrorStateMapper
 * view model, collects its events while started, and renders its UI and visibility state in
 * Compose. Two paths finish the screen on connectivity: the view model's network flow, and, for
 * the no-network code, a polling job started in onResume and cancelled in onPause.
 */
package net.soldenia.androidtv.ui.error

import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.error.collectErrorState
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import errors.ErrorActivityInjector
import app.error.ErrorStateMapper
import singleton.ErrorState
import app.tasks2.ActivityInjector
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.services.event.AppEventService
import programs.ErrorContent
import app.ui.model.UiResultState.Success
import app.ui.model.UiResultState

class ErrorActivity : BaseActivity() {
	init {
		addOnContextAvailableListener(ActivityInjector(this, 19))
	}

	val viewModel: ErrorStateMapper by viewModels()

	/**
	 * Whatever result the launched activity returns, this screen finishes when it comes back.
	 */
	val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finish() }
	/**
	 * Runs in GlobalScope, which outlives the activity, so it has to be cancelled by hand.
	 */
	var checkOnlineJob: Job? = null
	var injected = false
	val action: () -> Unit = {}
	/**
	 * Stays true until a Success state sets it from the error's canRetry.
	 */
	var canGoBack = true

	/**
	 * The injected flag makes this run once, so appEventService is resolved from the parent
	 * component only on the first call.
	 */
	override fun inject() {
		if (!injected) {
			injected = true
			appEventService = ((generatedComponent() as ErrorActivityInjector) as ActivityComponent)
				.parent.appEventServiceProvider.get() as AppEventService
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel.handleError(this, getApiException(), getOqeeError())
		// The buttons' events are handled while the screen is started.
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				collectErrorState(viewModel.events, this@ErrorActivity)
			}
		}

		setContent {
			val bodyState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
			val isVisible by viewModel.visibilityState.collectAsStateWithLifecycle()

			ObserveNetwork(viewModel.networkState)
			ShowErrorContent(bodyState, isVisible)
		}
	}

	override fun onResume() {
		super.onResume()
		if (getApiException()?.code == "ERROR_NO_NETWORK") {
			// The connectivity check is cancelled in onPause(), so it has to be started again here
			finishIfIsOnline()
		}
	}

	override fun onPause() {
		// Teardown internet check when the user leave the error screen
		checkOnlineJob?.cancel()
		super.onPause()
	}

	@OptIn(DelicateCoroutinesApi::class)
	fun finishIfIsOnline() {
		Log.v("ErrorActivity", "finishIfIsOnline")

		// Cancelling first keeps at most one polling job, since onResume can start it again.
		checkOnlineJob?.cancel()

		// The job is kept so that onPause() can cancel it
		checkOnlineJob = GlobalScope.launch(Dispatchers.IO) {
			val connectivityManager = getSystemService(ConnectivityManager::class.java)
			// Checks every 500 ms; without a ConnectivityManager the condition stays true and the
			// loop runs until the job is cancelled.
			while (connectivityManager?.activeNetwork == null) {
				delay(500)
			}
			finish()
		}
	}

	/** Closes the error screen once the network is online, [attempt] being the try that found it. */
	fun startScreen(attempt: Int) {
		// attempt is only logged; an activity that is already finishing is left alone, so finish
		// is not called again.
		if (!isFinishing) {
			Log.i("ErrorActivity", "network is online at try $attempt, dismiss error")
			finish()
		}
	}

	fun getApiException(): ApiException? {
		val intent = intent
		// Below API 33 the untyped extra is cast with as?, so a missing or differently typed value
		// gives null; from API 33 the typed overload is used.
		return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
			"API_EXCEPTION_KEY"
		) as? ApiException else intent.getSerializableExtra(
			"API_EXCEPTION_KEY",
			ApiException::class.java
		)
	}

	fun getOqeeError(): OqeeError? {
		val intent = intent
		return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
			"OQEE_ERROR_KEY"
		) as? OqeeError else intent.getSerializableExtra(
			"OQEE_ERROR_KEY",
			OqeeError::class.java
		)
	}

	@Composable
	fun ShowErrorContent(state: UiResultState<*>, enabled: Boolean) {
		if (state is Success<*>) {
			// A Success state must hold ErrorState, or the cast throws; any other state renders
			// nothing.
			val errorData = state.data as ErrorState
			// Written on every composition of a Success state, so canGoBack follows the latest
			// error shown.
			canGoBack = errorData.canRetry
			val title = errorData.title?.asString(LocalContext.current)
			val message = errorData.content?.asString(LocalContext.current)
			val errorCode = errorData.errorMessage?.asString(LocalContext.current)
			ErrorContent(null, message, title, errorCode, errorData.specs, enabled)
		}
	}

	@Composable
	fun ObserveNetwork(networkState: Flow<Boolean>) {
		// Keyed on the flow and the activity, so collection restarts only if a different flow is
		// passed. It calls finish on every true value and keeps collecting until the effect leaves
		// composition.
		LaunchedEffect(networkState, this) {
			networkState.collect { isOnline ->
				if (isOnline) {
					finish()
				}
			}
		}
	}
}
