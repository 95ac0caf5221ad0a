/*
 * Suspends the caller while ChannelEpgService's forced EPG refresh runs on the IO dispatcher.
 */
package app.core.misc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService

class IoWithContextJob {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ChannelEpgService.forceRefreshEpg()
        }
    }
}
