package app.flag

/** A label shown with a played content (e.g. its format): a string resource, as the player data holds its flags. */
typealias PlaybackFlag = app.ui.model.StrResource
