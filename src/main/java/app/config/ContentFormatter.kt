package app.config

import net.soldenia.core.services.SharedPrefService

/** Start-up and account settings of the store build, read by the splash flow and the subscription screen. */
object ContentFormatter {
    /** The store build keeps the profile step at start-up. */
    const val skipProfileSelection = false

    /** True once an account access token is stored, i.e. the user has logged in. */
    val isUserConnected: Boolean
        get() = SharedPrefService.readFreeAccessToken() != null
}
