/*
 * Fetches a VOD grid from VodRepository and resolves its entries, returning null when the
 * repository returns no grid.
 */
package app.griddetails

import app.core.misc.resolveGridEntries
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.Grid

suspend fun fetchVodGrid(id: String): Grid? {
    val resolvedGrid = VodRepository.getVodGrid(id)
    return if (resolvedGrid != null) {
        resolvedGrid.resolveGridEntries()
    } else {
        null
    }
}
