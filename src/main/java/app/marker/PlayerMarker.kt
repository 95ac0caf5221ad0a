package app.marker

/** A marker of the played content, as the playback presenter names it. */
typealias PlayerMarker = Marker
