/*
 * Fetches minimum app versions, passes them to the registered callback and returns its result.
 */
package app.evlevel.signature

import app.version.AppVersionCheck
import net.soldenia.core.repository.AppVersionRepository

suspend fun fetchMinAppVersions() = AppVersionCheck.minAppVersionsCallback
        .let { callback -> callback(AppVersionRepository.getMinAppVersions()) }
