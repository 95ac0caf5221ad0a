package errors

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.model.ErrorUiState
import app.ui.model.Idle
import app.ui.model.UiResultState.Success
import app.login.ErrorContext
import events.CloseEvent
import events.FailureEvent
import events.SuccessEvent
import events.TryAgainEvent
import events.WifiSettingsEvent
import erroraction.ClearLogs
import erroraction.OpenSetup
import erroraction.ReturnHome
import erroraction.ReturnHomeAlt
import erroraction.SetResultAndFinish
import erroraction.WifiSettings
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import event.SingleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider
import singleton.DefaultInstance
import singleton.ErrorDisplay
import singleton.Kind

abstract class BaseErrorViewModel(
    private val sharedPrefService: SharedPrefService
) : ViewModel() {
    /**
     * With replay = 0, an event emitted while nothing collects is dropped, not delivered to later
     * subscribers.
     */
    private val eventChannel = MutableSharedFlow<Kind>(replay = 0)
    val eventFlow = eventChannel.asSharedFlow()
    /** The same events, each to be handled once, as collectErrorState takes them. */
    val events: Flow<SingleEvent<Kind>> = eventFlow.map { SingleEvent(it) }
    private val uiState = MutableStateFlow<ErrorUiState>(Idle)
    val uiStateFlow = uiState.asStateFlow()


    abstract fun mapOqeeError(oqeeError: OqeeError): ErrorDisplay

    abstract fun mapApiError(context: Context, exception: ApiException?): ErrorDisplay

    /**
     * emit suspends, so it runs in a coroutine; the returned Job lets callers wait for or cancel
     * it.
     */
    fun sendEvent(event: Kind): Job {
        return viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    /**
     * Handles errors and updates the UI state.
     * @param context Used to map [exception] when no [oqeeError] is given.
     * @param exception Mapped only when [oqeeError] is null.
     * @param oqeeError Takes precedence over [exception] when present.
     */
    fun handleError(
        context: Context,
        exception: ApiException?,
        oqeeError: OqeeError?
    ) {
        handledCode = if (oqeeError != null) null else exception?.code
        val newErrorState = if (oqeeError != null) {
            // only if we have an error from the response we use the error codes to map the errors
            mapOqeeError(oqeeError)
        } else {
            // otherwise map the API exception
            mapApiError(context, exception)
        }
        // Every handled error moves the state to Success, whichever mapping produced it.
        uiState.value = Success(newErrorState)
    }

    fun canRetryNow(): Boolean {
        val nextRetry = sharedPrefService.readNextRetryTime()
        // Example: next retry at 10000 ms and now at 7500 ms gives 2500 ms remaining, so retry is
        // refused and DefaultInstance follows about 2.5 s later.
        val remaining = nextRetry - TimeProvider.getCurrentTimeMillis()
        // Exactly zero remaining counts as ready.
        if (remaining <= 0L) {
            return true
        } else {
            // The delayed event is cancelled if the ViewModel is cleared first.
            viewModelScope.launch {
                delay(remaining)
                sendEvent(DefaultInstance.INSTANCE)
            }
            return false
        }
    }

    /** The API error code that the screen shows, when an API exception (not an OqeeError) was handled. */
    private var handledCode: String? = null
    private val loading = MutableStateFlow(false)

    /** True from [onStart] to [onEnd], while a button's request runs. */
    val loadingFlow = loading.asStateFlow()

    /** Runs [block] in this view model's scope, on [context] when given. */
    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(context, block = block)

    fun onStart() {
        loading.value = true
    }

    fun onEnd() {
        loading.value = false
    }

    /** The error is resolved: the screen finishes with the success result. */
    fun nextStep() {
        sendEvent(SuccessEvent)
    }

    /** The user leaves: the screen finishes with the failure result. */
    fun finish() {
        sendEvent(FailureEvent)
    }

    /** Starts the app again from the beginning. */
    fun retry() {
        sendEvent(TryAgainEvent)
    }

    /** Tries the failed login again from this screen (what [canRetryNow] also sends once the wait is over). */
    fun retryApi() {
        sendEvent(DefaultInstance.INSTANCE)
    }

    /**
     * The screen's other way out: the system network settings for a missing network, else the
     * screen closes without a result.
     */
    fun appAction() {
        sendEvent(if (handledCode == "ERROR_NO_NETWORK" || handledCode == "ERROR_NO_NETWORK_IPV6") WifiSettingsEvent else CloseEvent)
    }

    /** Sends [action], chosen for a suspended account, to the screen. */
    fun notifySuspendAction(action: Action) {
        sendEvent(action)
    }

    /** Logs an error that no dialog maps, with where it was met. */
    fun notifyUnknownError(error: Throwable, context: ErrorContext) {
        Logger2.logError(TAG, "unknown error in $context", error)
    }

    /** The app's stored settings, which the error screen's actions read and write (device id, next retry time, TNT). */
    @JvmField
    val prefs: SharedPrefService = sharedPrefService

    /** Goes back to the home screen: the app starts again from its launcher. */
    fun backToHome() {
        sendEvent(ReturnHome)
    }

    /** For a network error over IPv6: the system's network settings, where the connection is turned on. */
    fun backToOptinMobileData() {
        sendEvent(WifiSettings)
    }

    /** Scans the TNT channels again: the TNT channel setup opens. */
    fun scanTntChannelsAgain() {
        sendEvent(OpenSetup)
    }

    /** Tries again what failed with [error]: the app goes through its start, and its checks, again. */
    fun retry(error: ApiException?) {
        Logger2.log(TAG, "retry after ${error?.code}")
        sendEvent(ReturnHomeAlt)
    }

    /**
     * The account is subscribed to from a mobile: the screen closes with its result for the caller
     * ([error] is the account's error).
     */
    fun chooseSubMobile(error: ApiException?) {
        Logger2.log(TAG, "subscription on mobile for ${error?.code}")
        sendEvent(SetResultAndFinish())
    }

    /**
     * The TV plan is subscribed to: the screen closes with its result for the caller; [fromTvPlan]
     * tells that the TV plan itself refused the access ([error]).
     */
    fun chooseSubTV(error: ApiException?, fromTvPlan: Boolean) {
        Logger2.log(TAG, "TV subscription for ${error?.code}, from TV plan: $fromTvPlan")
        sendEvent(SetResultAndFinish())
    }

    /**
     * Connects this device to the home account: the account connection starts again, which reports
     * its own failures, so [onError] is kept for the caller's retry and not called here.
     */
    fun spawnDevice(error: ApiException?, onError: (ApiException?) -> Unit) {
        Logger2.log(TAG, "connect a device after ${error?.code}")
        sendEvent(ClearLogs)
    }

    /** Back to the account connection: the logs are cleared and the app starts again. */
    fun backToAccountConnection() {
        sendEvent(ClearLogs)
    }

    /** The request was refused for the network it came from ([error] names its address): start again. */
    fun badOriginNetworkRetry(error: ApiException?) {
        Logger2.onBadOriginNetwork()
        retry(error)
    }

    /** Plays again: the screen closes with its result, which tells the player to retry. */
    fun retryPlay() {
        sendEvent(SetResultAndFinish())
    }

    /** What the screen does for a suspended account. */
    sealed interface Action : Kind {
        /** Leave the app. */
        data object Quit : Action
    }

    private companion object {
        const val TAG = "BaseErrorViewModel"
    }
}
