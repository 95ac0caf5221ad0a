package media

/**
 * A video codec read from a track's codec string (see CodecParser).
 */
interface Codec
