package app.error2

/** The stream or manifest could not be parsed (a media3 ParserException). */
data object ParseError : ErrorMarker
