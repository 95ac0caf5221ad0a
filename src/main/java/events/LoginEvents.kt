package events

import app.ui.model.StrResource
import singleton.Kind

/*
 * Events that the login error screen's view model (app.login.LoginErrorViewModel) sends through
 * sendEvent, and that app.login.LoginErrorHandler turns into what the screen does.
 */

/** Start the app again from the beginning. */
object TryAgainEvent : Kind

/** Open the system Wi-Fi settings over the error screen. */
object WifiSettingsEvent : Kind

/** The login failed: the screen finishes with the failure result. */
object FailureEvent : Kind

/** The login succeeded: the screen finishes with the success result. */
object SuccessEvent : Kind

/** Close the error screen without a result. */
object CloseEvent : Kind

/** Show [stringHolder] as a message; the screen stays. */
data class ErrorEvent(@JvmField val stringHolder: StrResource) : Kind
