package app.socket.events

/**
 * Notification that the connection is closing.
 */
data class OnClosing(val code: Int, val reason: String) : WebSocketConnector
