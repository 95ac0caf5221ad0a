package app.error2

/** The server refused the stream for legal reasons (HTTP 451). */
data object LegalRestrictionError : ErrorMarker
