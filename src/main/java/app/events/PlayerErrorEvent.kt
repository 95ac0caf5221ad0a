package app.events

import app.ui.model.StrResource as TextRes
/** The VOD player can't play: [message] tells the user why. */
data class PlayerErrorEvent(val message: TextRes)
