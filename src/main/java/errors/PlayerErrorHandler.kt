package errors

/** The player's error handler as the player is built with it (the app's ErrorTag binding, app.error2.ErrorHandler). */
typealias PlayerErrorHandler = app.error2.ErrorTag
