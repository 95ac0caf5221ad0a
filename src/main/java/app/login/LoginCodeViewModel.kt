package app.login

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.login.LoginTypeKind
import app.content.UiPairingInfo
import app.login.model.LoginFailure
import app.login.model.LoginSuccess
import app.ui.model.CodeScreenState
import app.ui.model.Idle
import app.ui.model.UiResultState.Success as QrCodeReady
import utils.pairOrNull
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PairingResult
import net.soldenia.core.repository.model.PairingStatus
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.QrCodeService
import net.soldenia.core.services.SharedPrefService

class LoginCodeViewModel(
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val sharedPrefService: SharedPrefService,
    private val authService: AuthService,
    private val userRepository: UserRepository,
    private val loginTypeService: LoginTypeService,
) : ViewModel() {
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val loginEvents = MutableSharedFlow<Any>()

    /**
     * The events of [LoginCodeViewModel].
     */
    val events: SharedFlow<Any> = loginEvents.asSharedFlow()

    private val screenState = MutableStateFlow<CodeScreenState>(Idle)

    private var pairingJob: Job? = null

    /**
     * The state of the screen.
     */
    val state: StateFlow<CodeScreenState> = screenState.asStateFlow()

    /**
     * Logs in with the received user information.
     * @param receivedToken the token from the Identity Provider
     * @param givenLoginKind the login type from the identity provider
     */
    private suspend fun loginWithToken(receivedToken: String, givenLoginKind: LoginTypeKind) {
        // The token and login type are written before the login call and stay written if it fails.
        // Only ApiException is caught here; other exceptions reach the caller.
        try {
            // store the received token
            sharedPrefService.writeFreeAccessToken(receivedToken)
            // update the saved login type
            loginTypeService.updateLoginType(givenLoginKind)
            // get the current authenticated user information with the received token
            val response = authService.login(false, true)
            // notify that the login was successful
            if (response.token != null) {
                loginEvents.emit(LoginSuccess.SUCCESS)
            } else {
                // A response without a token counts as a failed login even though no exception was
                // thrown.
                reportLoginImpossible()
            }
        } catch (e: ApiException) {
            Log.e("LoginCodeViewModel", "ApiException on login", e)
            loginEvents.emit(LoginFailure(e))
        }
    }

    /**
     * Generates the pairing code and retrieves the QR code with the specified size then send the
     * result to the [state].
     * @param qrSize the size of the QR code
     */
    fun startPairing(qrSize: Int) {
        // reset the state before starting a new generation
        screenState.value = Idle
        pairingJob?.cancel()
        // create the pairing
        pairingJob = viewModelScope.launch(defaultDispatcher) {
            // Any exception from createPairing becomes null, so a network error ends in login
            // impossible rather than a crash.
            val response = withContext(ioDispatcher) {
                // catch any error (e.g. network). If the pairing cannot be created, we fail with login impossible
                try {
                    userRepository.createPairing()
                } catch (e: Exception) {
                    null
                }
            }
            pairOrNull(response?.pairingCode, response?.url)?.let { (pairingCode, url) ->
                val qrCode = QrCodeService.getQrCode("$url#$pairingCode", qrSize)
                screenState.value = QrCodeReady(UiPairingInfo(url, pairingCode, qrCode))
                // poll the pairing status every 3 seconds until it succeeds
                launch(ioDispatcher) {
                    var result: PairingResult? = null
                    // The first check comes 3 seconds after the QR code is shown; any status other
                    // than SUCCESS, UNKNOWN or null keeps polling.
                    while (result?.status != PairingStatus.SUCCESS) {
                        delay(3.seconds)
                        result = try {
                            userRepository.checkPairing(pairingCode)
                        } catch (e: ApiException) {
                            // An API error stops polling for good; a new code needs another
                            // startPairing call.
                            loginEvents.emit(LoginFailure(e))
                            return@launch
                        }
                        if (result?.status == null || result.status == PairingStatus.UNKNOWN) {
                            // no status or unknown status: deny the login
                            reportLoginImpossible()
                            return@launch
                        }
                        // Login is tried once, then the loop condition ends polling whether it
                        // worked or not.
                        if (result.status == PairingStatus.SUCCESS) {
                            val loginType = LoginTypeKind.fromProvider(result.provider)
                            // A missing token or login kind reports login impossible instead.
                            pairOrNull(result.oauthToken, loginType)?.let { (token, kind) ->
                                loginWithToken(token, kind)
                            } ?: reportLoginImpossible()
                        }
                    }
                }
            } ?: reportLoginImpossible()
        }
    }

    /**
     * Report a login impossible error.
     */
    private suspend fun reportLoginImpossible() {
        loginEvents.emit(LoginFailure(ApiException("login_impossible")))
    }
}
