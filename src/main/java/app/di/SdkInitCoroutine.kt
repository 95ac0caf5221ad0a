/*
 * Runs the OS build logging, then restores tokens, migrates and starts the consent SDK unless
 * readIsSeiTest() is true.
 */
package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.MigrationService
import net.soldenia.core.services.SharedPrefService

suspend fun CoroutineScope.initSdk(application: OqeeApplication) {
    // await() returns once logOsBuildVersion returns; the coroutine it launches may still be
    // running.
    async(
        Dispatchers.Default,
        block = { logOsBuildVersion(application) },
    ).await()
    if (SharedPrefService.readIsSeiTest()) return

    SharedPrefService.restoreTokens()
    MigrationService().migrate()
    ConsentService.initSdk(
        application = application,
        androidTvEnabled = true,
        isOqee4All = LoginTypeService.isOqeeForAll(),
    )
}
