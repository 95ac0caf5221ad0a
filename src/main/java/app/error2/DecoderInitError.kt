package app.error2

/** A media3 decoder could not be initialised (a RendererException over a DecoderInitializationException). */
data object DecoderInitError : ErrorMarker
