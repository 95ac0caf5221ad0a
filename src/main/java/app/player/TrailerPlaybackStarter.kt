/*
 * Loads the playback info for an item's last trailer id on the IO dispatcher, then passes it to
 * the view holder's player-v2 start or legacy start, depending on the player-v2 flag. An
 * ApiException is logged and nothing plays.
 */
package app.player

import android.util.Log
import app.vod.VodItem2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.v2.isPlayerV2Enabled

internal class TrailerPlaybackStarter(
    private val trailerItem: VodItem2,
    private val holder: VodCatalogTrailerViewHolder
) {
    suspend fun start() {
        // An item with null trailer ids, or an empty list, returns at once without any request.
        val trailerId = trailerItem.trailerIds?.let { it.lastOrNull() } ?: return
        try {
            val playbackInfo = withContext(Dispatchers.IO) {
                TrailerPlaybackInfoFetch(trailerId).fetchPlaybackInfo()
            }
            if (isPlayerV2Enabled()) {
                holder.startTrailerPlayerV2(trailerId, trailerItem, playbackInfo)
            } else {
                holder.startTrailerPlayback(playbackInfo)
            }
        } catch (e: ApiException) {
            Log.e("VodCatalogTrailerViewHolder", "loadPlaybackInfoForTrailerId", e)
        }
    }
}
