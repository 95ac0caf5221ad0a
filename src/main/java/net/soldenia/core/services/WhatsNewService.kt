/*
 * Decides whether a what's-new group should be shown by comparing the stored last-seen version
 * code with the latest entry's code. get reads the stored code and login type, then passes them to
 * getLatestWhatsNew; markAsRead stores the latest code so that later calls return null. A first
 * launch only marks as read, so new installs see nothing.
 */
package net.soldenia.core.services

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.auth.login.LoginTypeKind as LoginType
import app.onboarding.OnBoardingData as WhatsNewGroup
import whatsnew.WhatsNewProvider

class WhatsNewService(
    private val provider: WhatsNewProvider,
    private val sharedPrefService: SharedPrefService = SharedPrefService,
    private val loginTypeService: LoginTypeService = LoginTypeService,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Returns null when the stored code is 334 or more, and also when the item list is empty, so a
     * stored 300 still yields null.
     */
    private fun getLatestWhatsNew(
        lastVersionApp: Int,
        loginType: LoginType?,
    ): WhatsNewGroup? {
        // 334 is the version code of the latest what's-new entry.
        if (334 > lastVersionApp) {
            // The latest entry has no item for any login type, so the list stays empty.
            val filterItems = buildList<Nothing> { }.ifEmpty { null }
                ?: return null

            return WhatsNewGroup(filterItems)
        }

        return null
    }

    suspend fun get(isFirstLaunch: Boolean = false): WhatsNewGroup? {
        if (isFirstLaunch) {
            markAsRead()
            return null
        }

        // Both reads run concurrently, and withContext returns only after both awaits finish.
        val (lastVerCode, loginType) = withContext(ioDispatcher) {
            val lastAppVersionCodeDeferred = async { sharedPrefService.readLastWhatsNewVersionCode() }
            val loginTypeDeferred = async { loginTypeService.getLoginType() }
            lastAppVersionCodeDeferred.await() to loginTypeDeferred.await()
        }

        return getLatestWhatsNew(lastVerCode, loginType)
    }

    suspend fun markAsRead() {
        withContext(ioDispatcher) {
            // 334 is the version code of the latest what's-new entry.
            sharedPrefService.writeLastWhatsNewVersionCode(334)
        }
    }
}
