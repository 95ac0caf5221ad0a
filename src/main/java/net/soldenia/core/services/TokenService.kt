/*
 * Holds the two shared tokens: the rights token refreshes through RightsService and notifies it on
 * change, while the auth token refreshes through AuthService and only logs changes.
 */
package net.soldenia.core.services

import android.util.Log

import net.soldenia.core.repository.OqeeAuthToken
import net.soldenia.core.repository.RightsToken

object TokenService {

    val rightsToken = RightsToken(
        refreshFn = RightsService::getRightsToken,
        onChangeFn = RightsService::onRightsTokenChanged,
    )

    val oqeeAuthToken = OqeeAuthToken(
        refreshFn = AuthService::refreshOqeeAuthToken,
        onChangeFn = { Log.v("OqeeAuthToken", "onOqeeAuthTokenChanged") },
    )

    fun invalidateAllTokens() {
        rightsToken.invalidate()
        oqeeAuthToken.invalidate()
    }

    val ifc: String get() {
        return rightsToken.ifc
    }
}
