package app.content

/** The TNT (antenna) stream source, as its callers also name it. */
typealias TntStreamSourceUrl = TntStreamPlayerSourceUrl
