package startup

/** The screen the startup flow begins with; passed to the splash as its TYPE_EXTRA. */
enum class StartScreen {
    SPLASH_SCREEN,
    HOME_SCREEN,
}
