package app.channels2

import app.ui.model.UiText

/**
 * Unlike the event types here, this does not extend ChannelEvent.
 */
data class ProgramMenu(val title: UiText, val menu: q9.b_2)
