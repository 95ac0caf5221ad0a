package app.config

import net.soldenia.core.services.SharedPrefService

/** Start-up and account settings of the store build, read by the splash flow and the subscription screen. */
object ContentFormatter {
    /**
     * The store build skips the start-up's automatic pick of the first profile: the user's "choose the profile at
     * start" setting (on by default) then decides whether the profile selection opens.
     */
    const val skipProfileSelection = true

    /** True once an account access token is stored, i.e. the user has logged in. */
    val isUserConnected: Boolean
        get() = SharedPrefService.readFreeAccessToken() != null
}
