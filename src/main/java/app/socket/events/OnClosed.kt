package app.socket.events

/**
 * Notification that the connection has been closed.
 */
data class OnClosed(val code: Int, val reason: String) : WebSocketConnector
