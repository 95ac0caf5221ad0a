package app.socket.events

/**
 * A side of the audience WebSocket connection: the listener that the repository holds, and the
 * events (OnClosing, OnClosed) that the listener sends on its channel.
 */
interface WebSocketConnector
