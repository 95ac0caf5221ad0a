/*
 * Cancels any active pending job, then finds the program being watched on the entered channel. If
 * that program ends in the future and has a channel id, it runs a LiveProgramEndWatcher.
 */
package app.player4

import kotlinx.coroutines.withContext
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.providers.TimeProvider

internal suspend fun programEndWatcher(viewModel: LivePlayerViewModel) {
    if (viewModel.pendingJob?.isActive == true) {
        viewModel.pendingJob?.cancel(null)
        viewModel.pendingJob = null
    }

    // Stops when there is no number input.
    val tempNumberInput = viewModel.numberInput.value ?: return
    val instant = TimeProvider.getCurrentTimeMillis()
    // Wall-clock time minus the lag behind live, e.g. 1,000,000 - (60,000 - 50,000) = 990,000.
    val currentPlayerPosition = instant - (viewModel.playerController.livePositionMs - viewModel.playerController.currentPosition)
    val program: ProgramData = withContext(viewModel.computeDispatcher) {
        findProgramAtJob(viewModel, currentPlayerPosition, tempNumberInput)
    } ?: return
    val end = program.end ?: return
    // The end is given in seconds and is converted to milliseconds to match the position.
    val millis = end * 1000
    val delay = millis - currentPlayerPosition
    if (delay > 0 && program.channelId != null) {
        withContext(viewModel.defaultDispatcher) {
            LiveProgramEndWatcher(delay, millis, viewModel, program)()
        }
    }
}
