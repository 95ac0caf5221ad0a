package app.startup

import net.soldenia.core.repository.ApiException

/** The server refused the start (an API error on the profiles): the splash shows the error screen. */
data class StartupError(val apiException: ApiException) : StartupDestination()
