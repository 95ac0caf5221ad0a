package media

/** The tracks-changed event under the name the web player sends it by. */
typealias TracksUpdated = TracksChangedEvent
