package media

/** A player's seek event, under the name its users import. */
typealias SeekEvent = PlayerEvent.Seek
