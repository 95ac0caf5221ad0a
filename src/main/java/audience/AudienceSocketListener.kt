package audience

import app.drm.ParentalFragment
import backoff.Backoff
import Ng.f_2
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.r_2
import app.socket.events.OnClosed
import app.socket.events.OnClosing
import socket.OnFailure
import socket.OnOpen
import app.socket.events.WebSocketConnector
import reconnect.Retry
import reconnect.Stop
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.soldenia.core.services.di.FbxAudienceWebSocketConfig
import zg.G
import zg.Q_2
import zg.I_2
import zg.M_2
import zg.S_2
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow

internal class AudienceSocketListener(
    private val okHttpClient: G,
    private val config: FbxAudienceWebSocketConfig,
    private val lifecycle: r_2,
    private val backoff: Backoff,
) : S_2(), WebSocketConnector, CoroutineScope {
    private var webSocket: f_2? = null

    /**
     * Capacity 0 makes this a rendezvous channel: send suspends until a receiver takes the event,
     * so each callback sends from its own coroutine.
     */
    val events = Channel<Any>(0)

    private val request: I_2 =
        ParentalFragment(16)
            .url("wss://audiences.example:5001/zap_feeder")
            .build()

    override val coroutineContext: CoroutineContext
        get() = lifecycle.b

    override fun d(socket: Q_2, response: M_2) {
        // Reset failure count
        backoff.attempts = 0
        launch {
            events.send(OnOpen)
        }
    }

    override fun b(socket: f_2, code: Int, reason: String) {
        launch {
            events.send(OnClosing(code, reason))
        }
        // Answers the remote close with normal closure code 1000.
        webSocket?.b(1000, "Closing initiated by remote: $code, $reason")
    }

    override fun a(socket: f_2, code: Int, reason: String) {
        launch {
            events.send(OnClosed(code, reason))
        }
    }

    override fun c(socket: f_2, error: Exception, response: M_2?) {
        launch {
            val retry = if (backoff.attempts < backoff.maxAttempts) {
                // Exponential backoff: with baseDelay 1000, attempts 0, 1 and 2 give 1000, 2000
                // and 4000.
                val retryDelay = backoff.baseDelay * 2.0.pow(backoff.attempts.toDouble())
                backoff.attempts++
                Retry(retryDelay)
            } else {
                Stop
            }

            // Consumers learn the retry decision before the delay starts.
            events.send(OnFailure(error, retry))

            when (retry) {
                is Retry -> {
                    delay(retry.delay)
                    // The previous socket is cancelled before a new one replaces it.
                    webSocket?.let { it.g!!.cancel() }
                    webSocket = okHttpClient.d(request, this@AudienceSocketListener)
                }
                Stop -> return@launch
            }
        }
    }
}
