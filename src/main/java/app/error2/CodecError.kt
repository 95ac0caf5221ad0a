package app.error2

/** The platform codec failed (a RendererException over a MediaCodec.CodecException or an IllegalStateException). */
data object CodecError : ErrorMarker
