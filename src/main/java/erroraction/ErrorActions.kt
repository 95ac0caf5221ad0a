package erroraction

import singleton.Kind

// The events an error screen's view model sends (BaseErrorViewModel.sendEvent) for the screen to
// act on; collectErrorState runs the matching step for each.

/** Opens the TNT channel setup. */
object OpenSetup : Kind

/** Goes back to the home screen. */
object ReturnHome : Kind

/** Goes back to the home screen, as [ReturnHome] does. */
object ReturnHomeAlt : Kind

/** Opens the system's Wi-Fi settings. */
object WifiSettings : Kind

/** Opens the app's inactivity settings. */
object InactivitySettings : Kind

/** Closes the error screen. */
object Dismiss : Kind

/** Closes the error screen with a result for its caller. */
class SetResultAndFinish : Kind

/** Clears the logs, then goes back to the home screen. */
object ClearLogs : Kind

/** Goes back. */
object BackAction : Kind

/** Starts over. */
object StartOverAction : Kind

/** Retries the failed request. */
object RetryAction : Kind

/** Reconnects. */
object ReconnectAction : Kind

/** Goes to the home screen. */
object GoHomeAction : Kind

/** Opens the settings. */
object OpenSettingsAction : Kind

/** Leaves the app. */
object ExitAppAction : Kind

/** Restarts, once TNT has been turned off. */
class RestartAction : Kind
