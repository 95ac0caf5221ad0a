/*
 * Collects the activity's one-shot program events and passes each one to a single
 * ReplayCollectionEventHandler bound to the activity. collectLatest cancels handling of an earlier
 * event if it is still suspended when a newer one arrives.
 */
package replay.collection

import app.events.ProgramEvent
import event.SingleEvent as ConsumableEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity

class ReplayCollectionCollector(private val flow: Flow<ConsumableEvent<ProgramEvent>>, private val activity: ReplayCollectionDetailsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collectLatest(ReplayCollectionEventHandler(activity))
    }

}
