/*
 * Defines start and stop, an optional channel of socket events, and sending of audience reports.
 */
package net.soldenia.core.repository

import kotlinx.coroutines.channels.ReceiveChannel
import net.soldenia.core.model.FbxAudienceReporting
import socket.SocketEvent

interface FbxAudienceRepository {
    fun start()
    fun stop()
    fun webSocketEventChannel(): ReceiveChannel<SocketEvent>?
    fun sendReport(reporting: FbxAudienceReporting)
}
