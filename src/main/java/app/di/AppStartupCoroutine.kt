package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import net.soldenia.androidtv.OqeeApplication

suspend fun CoroutineScope.startApp(application: OqeeApplication) {
  async(
    Wa.K_2.a,
    block = { startupTask(application) },
  ).await()
}
