package stream

/** Flavour of a Rash live stream, named to the stream URL by [value]; a quality without one plays OTT. */
enum class StreamFlavour(val value: String) {
    AUTO("auto"),
    LD("ld"),
}
