/*
 * Bridges an audience repository to a WebSocketProvider that has to be a WebSocketHolder: each
 * method casts it and delegates. start() cancels the holder's current socket and then calls
 * connect(), stop() hands off to the holder, and sendReport() turns the report into JSON with the
 * holder's Moshi and sends it. Any other provider type throws ClassCastException.
 */
package net.soldenia.core.repository

import com.squareup.moshi.adapter
import kotlinx.coroutines.channels.ReceiveChannel
import net.soldenia.core.model.FbxAudienceReporting
import socket.SocketEvent
import app.socket.events.WebSocketProvider
import audience.WebSocketHolder

/**
 * Audience repository to handle Fbx stats
 *
 * @param webSocket the websocket connector
 */
class FbxAudienceRepositoryImpl(
    private val webSocket: WebSocketProvider,
) : FbxAudienceRepository {

    override fun webSocketEventChannel(): ReceiveChannel<SocketEvent>? {
        return (webSocket as WebSocketHolder).webSocketEvent
    }

    override fun start() {
        val holder = webSocket as WebSocketHolder
        holder.webSocket.cancel()
        holder.connect()
    }

    override fun stop() {
        (webSocket as WebSocketHolder).stop()
    }

    /**
     * The reified Moshi adapter<T>() extension relies on typeOf, which is experimental stdlib API.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun sendReport(reporting: FbxAudienceReporting) {
        val holder = webSocket as WebSocketHolder
        holder.webSocket.send(
            holder.moshi.adapter<FbxAudienceReporting>().toJson(reporting)
        )
    }
}
