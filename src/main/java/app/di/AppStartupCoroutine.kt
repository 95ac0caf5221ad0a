package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import net.soldenia.androidtv.OqeeApplication

// SharedPrefInitJob is the startup task: a suspend lambda body written as a Java class.
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.startApp(application: OqeeApplication) {
  async(
    Dispatchers.Default,
    block = SharedPrefInitJob(application, null) as suspend CoroutineScope.() -> Any?,
  ).await()
}
