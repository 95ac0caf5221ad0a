/*
 * Copies a stat hit's variant and its source, column, rank and line into the shared StatsManager.
 * Whenever an observed lifecycle resumes, that model data is cleared. So the onResume step runs
 * only while an instance is registered as an observer.
 */
package net.soldenia.core.ui.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import net.soldenia.core.model.StatDataModel
import net.soldenia.stats.StatsManager

class StatModelDataService : LifecycleObserver {

    fun applyHit(hit: StatDataModel) {
        StatsManager.setVariantId(hit.variant)
        StatsManager.setElementSourceData(
            hit.source,
            hit.column,
            hit.rank,
            hit.line
        )
    }

    /**
     * Each resume drops the data from the last applyHit, so a hit must be applied again after
     * returning.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        StatsManager.clearModelData()
    }
}
