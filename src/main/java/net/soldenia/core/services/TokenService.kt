package net.soldenia.core.services

import android.util.Log

import net.soldenia.core.repository.OqeeAuthToken
import net.soldenia.core.repository.RightsToken

object TokenService {

    /**
     * A rights token change triggers a refresh of the EPG rights info through RightsService.
     */
    val rightsToken: RightsToken = RightsToken(
        refreshFn = { canRetry -> rightsToken.load(RightsService.getRightsToken(canRetry)) },
        onChangeFn = RightsService::onRightsTokenChanged,
    )

    val oqeeAuthToken: OqeeAuthToken = OqeeAuthToken(
        refreshFn = { canRetry -> oqeeAuthToken.load(AuthService.refreshOqeeAuthToken(canRetry)) },
        onChangeFn = { Log.v("OqeeAuthToken", "onOqeeAuthTokenChanged") },
    )

    fun invalidateAllTokens() {
        rightsToken.invalidate()
        oqeeAuthToken.invalidate()
    }

    /**
     * Reads the value straight from the rights token; nothing is refreshed here.
     */
    fun getIfc(): String {
        return rightsToken.ifc
    }
}
