package app.startup

/** The start-up flow's name for the splash's TYPE_EXTRA enum. */
typealias StartScreen = startup.StartScreen
