package app.socket.events

/**
 * The audience socket's state as its events tell it; NOTINITIATE until the first event.
 */
enum class SocketState {
    NOTINITIATE,
    OPEN,
    UNREACHABLE,
    CLOSED,
}
