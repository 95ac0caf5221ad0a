package app.startup

/**
 * The screen the splash was opened for, passed as the TYPE_EXTRA of its intent: HOME_SCREEN goes to
 * the main screen after the update check alone, SPLASH_SCREEN runs the whole start-up flow.
 */
enum class StartScreen {
    SPLASH_SCREEN,
    HOME_SCREEN,
}
