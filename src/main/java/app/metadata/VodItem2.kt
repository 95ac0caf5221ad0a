package app.metadata

/** A VOD tile's item: the one app.vod names. */
typealias VodItem2 = app.vod.VodItem2
