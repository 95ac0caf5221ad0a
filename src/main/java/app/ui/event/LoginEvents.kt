package app.ui.event

import app.ui.model.StrResource

/** The automatic login succeeded. */
data object SuccessEvent

/** The automatic login failed; [message] tells the user why. */
data class ErrorEvent(val message: StrResource)
