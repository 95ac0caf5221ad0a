/*
 * Stops playback when HDMI is unplugged, and starts it when HDMI is plugged and a stable HDCP
 * level is obtained. Each IDLE or PLAYING player state restarts a pipeline that follows the
 * lifecycle of the player's current owner. While that owner is at least STARTED, each HDMI plug
 * value from the shared flow is handled. If the HDCP wait times out, the timeout is logged and
 * passed to the player's error handling, unless the player is already playing.
 */
package app.hdmi2

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import app.player7.PlayerController as DefaultPlayerController
import app.player7.PlayerController
import net.soldenia.player.core.hdmi.HdcpLevelTimeoutException
import media.PlaybackState
import diagnostics.Diagnostics
import media.DrmInfoProvider
import devicetype.HDCP_GET_PROTECTED_TIMEOUT
import net.soldenia.core.services.hdmi.HdmiListenerService
import logging.Logger2

/**
 * Because the class delegates to the given scope, shareIn and launchIn below run in that scope and
 * are cancelled with it.
 */
class HdmiPlugStateService(
    scope: CoroutineScope,
    private val hdcpChecker: DrmInfoProvider,
    private val playerController: PlayerController,
    hdmiPlugStateObserver: HdmiListenerService,
    private val logger: Diagnostics,
) : CoroutineScope by scope {
    // Lifecycle state of the player's current owner
    private val lifecycleStateFlow: Flow<Lifecycle.State> =
        (playerController as DefaultPlayerController).lifecycleOwnerFlow
            .map { it?.lifecycle }
            .filterNotNull()
            .flatMapLatest { lifecycle ->
                callbackFlow {
                    // Events are mapped to their target state further down, so ON_START becomes
                    // STARTED and ON_STOP becomes CREATED.
                    val observer = LifecycleEventObserver { _, event ->
                        trySend(event)
                    }
                    // On registration the lifecycle replays the events that bring the observer up
                    // to the current state, so the flow starts with the owner's present state.
                    lifecycle.addObserver(observer)

                    // Keeps the flow open until flatMapLatest switches to a new owner or
                    // collection stops, then detaches the observer from the old lifecycle.
                    awaitClose {
                        lifecycle.removeObserver(observer)
                    }
                }.map { it.targetState }.distinctUntilChanged()
            }

    /**
     * With the default replay of zero, a collector that subscribes after a plug change does not
     * see that change; it sees only later emissions.
     */
    private val hdmiPlugFlow: SharedFlow<Boolean> =
        hdmiPlugStateObserver.isHdmiPlugged
            .shareIn(this, SharingStarted.Eagerly)

    init {
        (playerController as DefaultPlayerController).stateFlow
            .filter { it == PlaybackState.IDLE || it == PlaybackState.PLAYING }
            .flatMapLatest {
                lifecycleStateFlow.flatMapLatest { lifecycleState ->
                    // HDMI plug changes are only handled while the owner is at least started
                    if (lifecycleState >= Lifecycle.State.STARTED) {
                        hdmiPlugFlow.map { handleHdmiPlugChange(it) }
                    } else {
                        // Emits once and completes, so plug changes are ignored until the
                        // lifecycle state changes again.
                        flowOf(Unit)
                    }
                }
            }
            .launchIn(this)
    }

    private suspend fun handleHdmiPlugChange(isHdmiPlugged: Boolean) {
        if (!isHdmiPlugged) {
            // An unplug stops only a playing player; in IDLE it is just logged.
            if ((playerController as DefaultPlayerController).stateFlow.value == PlaybackState.PLAYING) {
                logger.log(TAG, "HDMI unplugged -> Stop playback")
                (playerController as DefaultPlayerController).stop()
            } else {
                logger.log(TAG, "No need to stop or play cause the player is not active. Current state: ${(playerController as DefaultPlayerController).stateFlow.value}")
            }
        } else {
            logger.log(TAG, "HDMI plugged -> Check HDCP level")
            try {
                // A timeout arrives as TimeoutCancellationException and is handled below; any
                // other exception is not caught here.
                val hdcpLevel = hdcpChecker.waitStableHdcpLevel(HDCP_GET_PROTECTED_TIMEOUT)
                logger.log(TAG, "HDCP OK $hdcpLevel, start playback")
                (playerController as DefaultPlayerController).play()
            } catch (tex: TimeoutCancellationException) {
                logger.warn(TAG, "No stable HDCP after ${HDCP_GET_PROTECTED_TIMEOUT.inWholeMilliseconds} ms, let player handle the timeout exception")
                val hdcpLevelTimeoutException = HdcpLevelTimeoutException("Failed to get protected HDCP level within ${HDCP_GET_PROTECTED_TIMEOUT.inWholeMilliseconds}")
                val message = "Exception from an external source: $hdcpLevelTimeoutException"
                // Holding Logger2.lock serialises these writes with other logging that holds the
                // same lock.
                synchronized(Logger2.lock) {
                    Log.d(PLAYER_CONTROLLER_TAG, message, null)
                }
                // While playing, the timeout is only logged and is not passed to the player.
                if ((playerController as DefaultPlayerController).stateFlow.value == PlaybackState.PLAYING) {
                    synchronized(Logger2.lock) {
                        Log.d(PLAYER_CONTROLLER_TAG, "Ignores exception because player is playing", null)
                    }
                } else {
                    (playerController as DefaultPlayerController).player?.handleError(null, hdcpLevelTimeoutException)
                }
            }
        }
    }

    companion object {
        private const val TAG = "HdmiPlugStateService"
        private const val PLAYER_CONTROLLER_TAG = "PlayerController"
    }
}
