package app.error2

/** The data source was given a malformed URL (a MalformedURLException in the cause chain). */
data object MalformedUrlError : ErrorMarker
