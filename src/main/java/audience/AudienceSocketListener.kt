/*
 * Turns OkHttp WebSocket callbacks into events on a channel, sending each one from a coroutine
 * that runs in the lifecycle scope's context. The listener and the backoff share one counter.
 * `onOpen` resets it. `onFailure` reads and raises it to choose between a delayed retry and giving
 * up. After the delay, a retry cancels the stored `webSocket` and opens a new one with the same
 * request and this listener.
 */
package audience

import backoff.Backoff
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleCoroutineScope
import app.socket.events.OnClosed
import app.socket.events.OnClosing
import app.socket.events.OnFailure
import app.socket.events.OnOpen
import app.socket.events.WebSocketConnector
import failure.NonRetryable
import failure.RetryableFailure
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.soldenia.core.services.di.FbxAudienceWebSocketConfig
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow

internal class AudienceSocketListener(
    okHttpClient: OkHttpClient,
    config: FbxAudienceWebSocketConfig,
    private val lifecycle: LifecycleCoroutineScope,
    private val backoff: Backoff,
) : WebSocketListener(), WebSocketConnector, CoroutineScope {
    // The repository opens, closes and writes to the socket through these.
    internal val client = okHttpClient
    internal val adapter = config
    internal var webSocket: WebSocket? = null

    /**
     * Capacity 0 makes this a rendezvous channel: a send suspends until a collector receives it,
     * so each callback sends from a launched coroutine and returns at once.
     */
    val events = Channel<Any>(0)

    internal val request: Request =
        Request.Builder()
            .url("wss://audiences.example:5001/zap_feeder")
            .build()

    /**
     * Coroutines launched by the callbacks use the lifecycle scope's context and are cancelled
     * with it.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycle.coroutineContext

    override fun onOpen(socket: WebSocket, response: Response) {
        // Reset failure count
        backoff.attempts = 0
        launch {
            events.send(OnOpen)
        }
    }

    override fun onClosing(socket: WebSocket, code: Int, reason: String) {
        launch {
            events.send(OnClosing(code, reason))
        }
        // Answers a remote close with normal closure code 1000 on the stored socket.
        webSocket?.close(1000, "Closing initiated by remote: $code, $reason")
    }

    override fun onClosed(socket: WebSocket, code: Int, reason: String) {
        launch {
            events.send(OnClosed(code, reason))
        }
    }

    override fun onFailure(socket: WebSocket, error: Throwable, response: Response?) {
        launch {
            // Once `attempts` reaches `maxAttempts`, no reconnection happens until an `onOpen`
            // resets the count.
            val retry = if (backoff.attempts < backoff.maxAttempts) {
                // Exponential delay: with `baseDelay` 500 and `attempts` 3 this is 500 * 2^3 =
                // 4000.
                val retryDelay = backoff.baseDelay * 2.0.pow(backoff.attempts.toDouble())
                backoff.attempts++
                RetryableFailure(retryDelay)
            } else {
                NonRetryable
            }

            // The retry decision is sent before the delay, so collectors see it before any
            // reconnection starts.
            events.send(OnFailure(error, retry))

            when (retry) {
                is RetryableFailure -> {
                    delay(retry.delay)
                    webSocket?.let { it.cancel() }
                    webSocket = client.newWebSocket(request, this@AudienceSocketListener)
                }
                NonRetryable -> return@launch
            }
        }
    }
}
