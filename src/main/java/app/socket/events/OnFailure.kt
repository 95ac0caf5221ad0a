package app.socket.events

import failure.FailureReason

/**
 * Notification that the connection failed with [error]; [reason] says whether it will be retried.
 */
data class OnFailure(val error: Throwable, val reason: FailureReason) : WebSocketConnector
