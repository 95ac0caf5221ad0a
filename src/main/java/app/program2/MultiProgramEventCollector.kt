/*
 * Feeds each program event from the flow into one handler that is bound to the activity.
 */
package app.program2

import app.events.ProgramEvent
import net.soldenia.androidtv.ui.program.MultiProgramActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class MultiProgramEventCollector(
    private val eventFlow: Flow<ProgramEvent>,
    private val activity: MultiProgramActivity
) {

    suspend fun collect() {
        val handler = MultiProgramEventHandler(activity)
        // collectLatest cancels a handler call that is still suspended when a newer event arrives.
        eventFlow.collectLatest { event -> handler.handle(event) }
    }
}
