package app.error2

/** The display was disconnected or lost its protected output since playback started (a CryptoException.DisplayDisconnected). */
data object DisplayDisconnectedError : ErrorMarker
