package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.MigrationService
import net.soldenia.core.services.SharedPrefService

suspend fun CoroutineScope.initSdk(application: OqeeApplication) {
    async(
        Wa.K_2.a,
        block = { logOsBuildVersion(application) },
    ).await()
    if (SharedPrefService.readIsSeiTest()) return

    SharedPrefService.restoreTokens()
    MigrationService().migrate()
    ConsentService.initSdk(
        context = application,
        ctv = true,
        oqeeForAll = LoginTypeService.isOqeeForAll(),
    )
}
