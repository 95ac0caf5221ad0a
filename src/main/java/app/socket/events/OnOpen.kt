package app.socket.events

/**
 * Notification that the connection is open.
 */
data object OnOpen : WebSocketConnector
