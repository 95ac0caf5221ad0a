package playback

/** A seek position as an offset in ms from the live edge. */
typealias OffsetPosition = media.LiveEdgeOffset
