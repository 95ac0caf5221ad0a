package app.ui

/**
 * The callback the SCTE-35 ad handler is given for the extra debug data it reports.
 */
typealias AnimatedProgressView = (String) -> Unit
