package app.vod2

/** A VOD tile's item: the one app.vod names. */
typealias VodItem2 = app.vod.VodItem2
