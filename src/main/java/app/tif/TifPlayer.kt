package app.tif

/** The TV-input player under the name its track-mapping lambdas cast their receiver to. */
typealias TifPlayer = OqeeTifPlayer
