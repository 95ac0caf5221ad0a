package app.ui.tvrow

/**
 * Where the profile selection screen goes next: the error screen, home, out with a result code,
 * or back (Finish, telling whether the profile changed).
 */
sealed class NavigationEvent

data object OpenHome : NavigationEvent()

data object ExitWithCode : NavigationEvent()

data class Finish(val profileChanged: Boolean) : NavigationEvent()
