package app.error2

/** The data source could not connect (a ConnectException in the cause chain). */
data object ConnectionError : ErrorMarker
