package app.error2

/** A media3 decoder failed while decoding (a RendererException over a DecoderException). */
data object DecoderError : ErrorMarker
