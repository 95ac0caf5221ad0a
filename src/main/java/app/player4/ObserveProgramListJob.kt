/*
 * Runs ResumeAction for each selected channel number, cancelling the previous run.
 */
package app.player4

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeProgramListJob(viewModel: LivePlayerViewModel) {
    viewModel.selectedChannelNumber.collectLatest(ResumeAction(viewModel))
}
