package app.dispatch3

import app.events.PlayerEvent

/** The live player screen's close event: the activity finishes (ActionDispatcher kind 2). */
object CloseAction : PlayerEvent()
