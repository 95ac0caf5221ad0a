/*
 * Starts ScheduleRecordingEmitter in the view model's own scope instead of the supplied one, so
 * invoke returns at once and the emitter runs until it finishes or the view model is cleared.
 */
package app.scheduling

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.soldenia.core.model.player.v2.UiPanel
import recording.ScheduleRecordingEmitter
import recording.ScheduleRecordingViewModel

class ScheduleRecordingCoroutine(private val viewModel: ScheduleRecordingViewModel, private val data: UiPanel.ScheduleRecording.Data) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.viewModelScope.launch(block = ScheduleRecordingEmitter(viewModel, data))
    }
}
