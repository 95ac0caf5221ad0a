/*
 * Fetches the app version record on the given dispatcher, then reports whether its minimum version
 * code exceeds 334, along with its download URL.
 */
package app.player8

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.AppVersionRepository
import net.soldenia.core.repository.model.AppVersion

/**
 * Tells the splash screen whether this app version must be updated, and where from.
 */
class VersionCheckRepository(private val dispatcher: CoroutineDispatcher) {

    suspend fun fetchVersionInfo(): Pair<Boolean, String?> {
        val version: AppVersion? = withContext(dispatcher) {
            AppVersionRepository.getAppVersion()
        }
        // A missing version record counts as 0, so no update is required; for example, 340 gives
        // true and 334 gives false.
        val minVersionCode = version?.minVersionCode ?: 0
        val updateRequired = minVersionCode > 334
        val downloadUrl = version?.downloadUrl
        return Pair(updateRequired, downloadUrl)
    }
}
