package observer

import androidx.lifecycle.DefaultLifecycleObserver
import app.vod.VodItem2
import net.soldenia.stats.StatsManager
import net.soldenia.stats.enums.Source

/** The observer a screen adds to its lifecycle while it lives; it reacts to no event. */
class FragmentLifecycleObserver : DefaultLifecycleObserver {
    /**
     * A result picked in the VOD search: the stats events that follow come from the search, as the
     * search screen's StatModelDataService.applyHit tags them.
     */
    fun onVodItemClicked(item: VodItem2) {
        StatsManager.setElementSourceData(Source.SEARCH, null)
    }
}
