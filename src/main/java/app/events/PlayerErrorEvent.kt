package app.events

import app.text.TextRes

/** The VOD player can't play: [message] tells the user why. */
data class PlayerErrorEvent(val message: TextRes)
