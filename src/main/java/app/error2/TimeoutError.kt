package app.error2

/** The data source timed out (a SocketTimeoutException in the cause chain). */
data object TimeoutError : ErrorMarker
