package socket

/** What the audience web socket reports: it opened, closed, failed, or gave up retrying. */
sealed class SocketEvent {
    data object Open : SocketEvent()

    data class Closed(val code: Int, val reason: String) : SocketEvent()

    data class Error(val throwable: Throwable) : SocketEvent()

    data class Retry(val attempt: Int) : SocketEvent()
}
