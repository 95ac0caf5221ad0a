package app.error

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.services.NetworkService

/** Checks once a second whether the network is back online and, once it is, continues on the main thread. */
internal suspend fun retryUntilOnline(activity: ErrorActivity) {
  // The range 0..30 is inclusive: 31 checks about one second apart, ending with only a warning.
  for (retry in 0..30) {
    if (activity.isFinishing) {
      Log.i("ErrorActivity", "don't check is online anymore because activity is finished")
      return
    } else if (NetworkService.isOnline()) {
      withContext(Dispatchers.Main) {
        // startScreen receives how many retries it took.
        activity.startScreen(retry)
      }
      return
    }
    Log.i("ErrorActivity", "network not online at retry $retry")
    delay(1000L)
  }
  Log.w("ErrorActivity", "network not online after all retry")
}
