package net.soldenia.core.repository

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.ReceiveChannel
import net.soldenia.core.model.FbxAudienceReporting
import app.socket.events.WebSocketConnector
import audience.AudienceSocketListener

/**
 * Audience repository to handle Fbx stats
 *
 * @param lifecycle The lifecycle to connect and disconnect the socket
 * @param webSocket the websocket connector
 */
class FbxAudienceRepositoryImplV1(
    lifecycle: Lifecycle,
    private val webSocket: WebSocketConnector,
) : FbxAudienceRepositoryV1, DefaultLifecycleObserver {

    /**
     * Registering here makes the socket follow the given lifecycle from construction on, opening
     * in onStart and closing in onStop.
     */
    init {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        val socket = webSocket as AudienceSocketListener
        // Drop any previous connection before opening a new one
        socket.webSocket?.cancel()
        socket.webSocket = socket.client.newWebSocket(socket.request, socket)
    }

    override fun onStop(owner: LifecycleOwner) {
        val socket = webSocket as AudienceSocketListener
        // 1000 is the WebSocket normal-closure code; a socket never opened is skipped.
        socket.webSocket?.close(1000, "Regular close event")
    }

    override fun webSocketEventChannel(): ReceiveChannel<Any> {
        return (webSocket as AudienceSocketListener).events
    }

    override fun sendReport(reporting: FbxAudienceReporting) {
        val socket = webSocket as AudienceSocketListener
        // Reports sent before the first onStart are dropped, since no socket exists yet.
        socket.webSocket?.send(socket.adapter.toJson(reporting))
    }
}
