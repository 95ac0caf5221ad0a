package app.media

/** The SCTE-35 ads response parser, as the ad handler names it: the one app.scte35 holds. */
typealias MediaUtils = app.scte35.Scte35ResponseMapper
