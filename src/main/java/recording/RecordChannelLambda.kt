/*
 * Sends a channel recording request for a user-chosen window through the view model's user
 * repository, converting the instants to java.util.Date values.
 */
package recording

import net.soldenia.core.model.player.v2.UiPanel
import java.util.Date
import kotlin.time.ExperimentalTime

internal class RecordChannelLambda(
    private val viewModel: ScheduleRecordingViewModel,
    private val epg: UiPanel.ScheduleRecording.Data.NoEpg,
    private val window: NoEpgDateTimes,
) : suspend () -> Unit {

    @OptIn(ExperimentalTime::class)
    override suspend fun invoke() {
        // When the window is longer than the maximum, the end sent is the start plus the maximum.
        // A shorter window keeps its own end.
        viewModel.userRepository.recordChannel(
            epg.channelId,
            Date(window.startInstant.toEpochMilliseconds()),
            // the end is capped to the maximum recording length
            Date(
                minOf(
                    window.startInstant + ScheduleRecordingViewModel.maxRecordDuration,
                    window.endInstant
                ).toEpochMilliseconds()
            )
        )
    }
}
