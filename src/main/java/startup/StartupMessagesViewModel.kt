/*
 * Turns the next pending startup message from StartupMessageService into a UI model and publishes
 * it through uiState. Each call to validateAndLoadMessage first reports the message shown last to
 * onValidate. It then fetches the next message in a coroutine and maps its type to DslShutdownUi,
 * CanalPlusUi or GenericUi. The CanalPlus and CanalPlusNewUser variants wait for subscriptions
 * before reading their deeplink, and invalidate the message if that fails. currentMessage links
 * one call to the next, and isDone becomes true whenever no UI model results.
 */
package startup

import android.util.Log
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.misc.fromHtml2
import app.ui.model.StrResource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.core.services.QrCodeService
import net.soldenia.core.services.SubscriptionService
import net.soldenia.core.services.startupmessages.StartupMessageService
import net.soldenia.core.services.startupmessages.StartupMessageType
import startupui.CanalPlusUi
import startupui.DslShutdownUi
import startupui.GenericUi
import startupui.StartupMessageUi

class StartupMessagesViewModel : ViewModel() {
    private val startupMessageService = StartupMessageService()

    private val qrCodeService = QrCodeService
    private val subscriptionService = SubscriptionService

    /**
     * Starts with no UI model and isDone false; it stays that way until the first
     * validateAndLoadMessage coroutine finishes.
     */
    private val _uiState = MutableStateFlow(UiState(null, false))
    val uiState = _uiState

    /**
     * The message last fetched, reported to onValidate at the start of the next load; null before
     * the first load and after the service runs out of messages.
     */
    private var currentMessage: StartupMessageType? = null

    /** Fetch the Canal+ deeplink; on failure the message is invalidated and the flow is marked done */
    private suspend fun fetchCanalPlusDeeplink(startupMessageType: StartupMessageType): String? {
        try {
            // Suspends until the subscriptions flow emits a non-null value, so the deeplink is
            // read only once subscriptions are present.
            subscriptionService.subscriptionsFlow.first { it != null }
            // A null deeplink is turned into an exception by error(), so it takes the same failure
            // path as any other error.
            return subscriptionService.canalPlusSubscription ?: error("No deeplink available for Canal+")
        } catch (cancellation: CancellationException) {
            // CancellationException is itself an Exception, so this catch must come first;
            // otherwise cancelling viewModelScope would be logged and would invalidate the
            // message.
            throw cancellation
        } catch (error: Exception) {
            Log.w("StartupMessagesViewModel", "Get deeplink failed for canal+", error)
            // On failure the message is invalidated and isDone is set, while the UI model shown
            // before stays in place; the null result tells the builder to stop.
            startupMessageService.invalidateMessage(message = startupMessageType)
            _uiState.update { it.copy(isDone = true) }
            return null
        }

    }

    /** Calculate state for a new canal+ startup message */
    private suspend fun buildCanalPlusNewUserState(startupMessage: StartupMessageType.CanalPlusNewUser): CanalPlusUi? {
        // Null here means the failure path has already marked the flow done, so no UI model is
        // built.
        val deeplink = fetchCanalPlusDeeplink(startupMessage) ?: return null
        return CanalPlusUi(
            channelName = StrResource(R.string.ck_canal_channel_name),
            deeplink = deeplink,
            title = startupMessage.startupMessage.canalPlusActivationNewUser?.header,
            text = startupMessage.startupMessage.canalPlusActivationNewUser?.title,
            offerTitle = startupMessage.startupMessage.canalPlusActivationNewUser?.imageUrl,
            legalMsg = startupMessage.startupMessage.canalPlusActivationNewUser?.legalMentions?.fromHtml2(),
            events = startupMessage.startupMessage.events
        )
    }

    /** Calculate state for an existing canal+ startup message */
    private suspend fun buildCanalPlusState(startupMessage: StartupMessageType.CanalPlus): CanalPlusUi? {
        // Same as the new-user builder, but it reads the canalPlusActivation block instead of
        // canalPlusActivationNewUser.
        val deeplink = fetchCanalPlusDeeplink(startupMessage) ?: return null
        return CanalPlusUi(
            channelName = StrResource(R.string.ck_canal_channel_name),
            deeplink = deeplink,
            title = startupMessage.startupMessage.canalPlusActivation?.header,
            text = startupMessage.startupMessage.canalPlusActivation?.title,
            offerTitle = startupMessage.startupMessage.canalPlusActivation?.imageUrl,
            legalMsg = startupMessage.startupMessage.canalPlusActivation?.legalMentions?.fromHtml2(),
            events = startupMessage.startupMessage.events
        )
    }

    /**
     * The validation runs synchronously, before launch, so the service sees the old message
     * validated before getNextStartupMessage is called. For example, the first call validates
     * nothing, and the second validates the message the first one loaded.
     */
    fun validateAndLoadMessage() {
        currentMessage?.let { validateCurrentMessage ->
            startupMessageService.onValidate(validateCurrentMessage)
        }
        viewModelScope.launch {
            currentMessage = startupMessageService.getNextStartupMessage()
            // Each field comes from the message block that matches its type, so a missing block
            // leaves those fields null instead of failing. The Adsl QR bitmap is generated only
            // when a qrCode value exists, and the QR-code CanalPlus variant carries no deeplink
            // and no legal text.
            val startupMessageUi: StartupMessageUi? = when (val startupMessage = currentMessage) {
                is StartupMessageType.Adsl -> DslShutdownUi(
                    title = startupMessage.startupMessage.dslShutdown?.header,
                    subtitle = startupMessage.startupMessage.dslShutdown?.title,
                    buttonTitle = startupMessage.startupMessage.dslShutdown?.button,
                    msg = startupMessage.startupMessage.dslShutdown?.message?.fromHtml2(),
                    qrCodeImage = startupMessage.startupMessage.dslShutdown?.qrCode?.let { qrCodeService.getQrCode(it).asImageBitmap() },
                    events = startupMessage.startupMessage.events
                )
                is StartupMessageType.CanalPlus -> buildCanalPlusState(startupMessage)
                is StartupMessageType.CanalPlusNewUser -> buildCanalPlusNewUserState(startupMessage)
                is StartupMessageType.CanalPlusQrCode -> CanalPlusUi(
                    channelName = StrResource(2131952962),
                    deeplink = null,
                    title = startupMessage.startupMessage.canalPlusActivationQrCode?.header,
                    text = startupMessage.startupMessage.canalPlusActivationQrCode?.title,
                    offerTitle = startupMessage.startupMessage.canalPlusActivationQrCode?.imageUrl,
                    legalMsg = null,
                    events = startupMessage.startupMessage.events
                )
                is StartupMessageType.Generic -> GenericUi(
                    header = startupMessage.startupMessage.genericMessage?.header,
                    title = startupMessage.startupMessage.genericMessage?.title,
                    imageUrl = startupMessage.startupMessage.genericMessage?.imageUrl,
                    msg = startupMessage.startupMessage.genericMessage?.msg,
                    events = startupMessage.startupMessage.events,
                    buttonTitle = startupMessage.startupMessage.genericMessage?.button
                )
                // No message is left, so the UI model stays null and the else branch below marks
                // the flow done.
                null -> null
            }
            if (startupMessageUi != null) {
                // Replaces the whole state, so a new message resets isDone to false.
                _uiState.update { UiState(startupMessageUi, false) }
            } else {
                // No message to show: keep the current message and mark the flow as done
                _uiState.update { it.copy(isDone = true) }
            }
        }
    }
}
