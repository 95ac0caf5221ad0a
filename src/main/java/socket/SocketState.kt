package socket

/** Where the audience web socket stands; NOTINITIATE until its first event. */
enum class SocketState {
    NOTINITIATE,
    CONNECTING,
    OPEN,
    CLOSED,
}
