/*
 * Chooses the playback stream quality from the user's saved preference, capped by an optional
 * bandwidth limit. enforceOttFlavor stores that limit for later getStreamQuality calls. An
 * unreadable preference falls back to the default quality.
 */
package player.quality

import android.util.Log
import app.auth.login.QualityLimit
import app.auth.login.StreamQualityOption
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.QualityProvider
import stream.StreamQuality

class TvQualityProvider(private val defaultQuality: StreamQuality) : QualityProvider {

    /**
     * Null means no cap. It is only set by enforceOttFlavor and is never cleared here.
     */
    private var limit: QualityLimit? = null

    override fun enforceOttFlavor(qualityLimit: QualityLimit) {
        limit = qualityLimit
    }

    override fun getDefaultStreamQuality(): StreamQualityOption {
        return defaultQuality
    }

    override fun getStreamQuality(networkType: NetworkService.NetworkType?): StreamQualityOption {
        val readedStreamQuality =
            try {
                val qualityFromPrefs = SharedPrefService.readUserStreamQuality()
                StreamQuality.valueOf(qualityFromPrefs)
            } catch (e: IllegalArgumentException) {
                val defaultQuality = defaultQuality
                Log.i(TAG, "getStreamQuality: no recorded stream quality in prefs, switching to default: $defaultQuality")
                defaultQuality
            }

        // when a flavor is enforced and the read quality exceeds its bandwidth,
        // fall back to the highest quality that fits under it
        val streamQuality = readedStreamQuality.takeIf {
            limit == null || it.ottFlavor.bandwithBits <= limit!!.bandwithBits
        } ?: StreamQuality.entries.sortedWith(
            Comparator { first, second ->
                second.ottFlavor.bandwithBits.compareTo(first.ottFlavor.bandwithBits)
            }
        ).firstOrNull {
            it.ottFlavor.bandwithBits <= limit!!.bandwithBits
        }

        // Say a read quality of 5000 bits meets a limit of 2000. It falls to the highest entry at
        // or below 2000, and if every entry exceeds 2000, the 5000 one is kept.
        return streamQuality ?: readedStreamQuality
    }

    /**
     * Only these TV entries are offered to the user, in this order, though getStreamQuality may
     * return any entry.
     */
    override fun getUserSupportedStreamQualities(): List<StreamQuality> =
        listOf(
            StreamQuality.TV_AUTO,
            StreamQuality.TV_HIGH,
            StreamQuality.TV_MEDIUM,
            StreamQuality.TV_MINIMUM,
        )

    companion object {
        private const val TAG = "TVQualityProvider"
    }
}
