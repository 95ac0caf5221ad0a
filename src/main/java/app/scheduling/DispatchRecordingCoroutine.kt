/*
 * Collects the recording-deletion view model's events and shows a result toast for each, wiring
 * onStart as the success callback and onDone as the failure callback.
 */
package app.scheduling

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import recording.RecordingDeletionViewModel

class DispatchRecordingCoroutine(private val viewModel: RecordingDeletionViewModel,
                                 private val context: Context,
                                 private val onStart: () -> Unit,
                                 private val settings: RecordingSettings,
                                 private val items: List<Any>,
                                 private val onDone: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a handler still running when a newer event arrives; this suspends
        // until eventsFlow completes or the calling coroutine is cancelled.
        viewModel.eventsFlow.collectLatest(ResultMessageCoroutine(context, onStart, settings, items, onDone))
    }
}
