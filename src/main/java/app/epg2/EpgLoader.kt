/*
 * Loads the channel programs, stores the map and the end of the EPG range on the presenter, then
 * applies the map on the main dispatcher.
 */
package app.epg2

import android.util.Log
import app.epg2.EpgPresenter.Companion.loadChannelPrograms
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService

/** Charge l'EPG actuel et l'applique au presenter. */
internal suspend fun loadEpg(presenter: EpgPresenter) {
    Log.v("EPGPresenter", "request actual EPG")
    val map = loadChannelPrograms(presenter)
    presenter.programsByChannel = map
    presenter.endEpgRange = ChannelEpgService.getEndEpgRange()
    // The switch is needed because applying the map updates views.
    withContext(presenter.mainDispatcher) {
        applyEpgMap(map, presenter)
    }
}
