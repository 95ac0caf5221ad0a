/*
 * Emits the event that starts a program's channel from the program's beginning on the view model's
 * event flow. Only a LiveProgram with time-shifting allowed gets LaunchChannel with a seek offset.
 * Every other program gets ShowError. If the service returns no local channel number, nothing is
 * emitted.
 */
package app.program2

import app.events.LaunchChannel
import app.events.ShowError
import app.program.DetailedProgram
import app.program.LiveProgram
import app.ui.model.StrResource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.services.providers.TimeProvider

/**
 * Launches the channel of a live program, seeking back to the program start when
 * time-shifting is allowed; otherwise emits an error.
 */
class ChannelSwitchEmitter(
    private val viewModel: ProgramViewModel
) {
    suspend operator fun invoke(
        coroutineScope: CoroutineScope,
        program: DetailedProgram
    ) {
        if (program !is LiveProgram || !program.timeShiftingAllowed) {
            viewModel.eventFlow.emit(
                ShowError(errorMessage = StrResource(2131952235))
            )
            return
        }

        val channelNumber = viewModel.channelEpgService.getLocalNumber(program.channel?.id)
            ?: return
        val seekOffsetFromLiveMs = program.start?.let {
            val nowMs = TimeProvider.getCurrentTimeMillis()
            // The offset is the time elapsed since the start. For example, a start of 1000 s and a
            // now of 1,060,000 ms give 60,000 ms. A null start gives 0.
            nowMs - TimeUnit.SECONDS.toMillis(it)
        } ?: 0L

        viewModel.eventFlow.emit(
            LaunchChannel(
                channelNumber.toInt(),
                seekOffsetFromLiveMs
            )
        )
    }
}
