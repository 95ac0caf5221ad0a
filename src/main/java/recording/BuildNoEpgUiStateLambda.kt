/*
 * Builds the display state for recording a channel without guide data, from a user-chosen start
 * and end window and the quota. Both ends are converted to local date-times in the device's
 * default zone and split into separately formatted dates and times, so a window crossing midnight
 * shows two different dates. The channel name fills both the channel field and the record title.
 */
package recording

import format.DurationFormat
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toLocalDateTime
import net.soldenia.androidtv.R
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.model.RecordQuota
import app.ui.model.Str
import app.ui.model.StrResource as StrRes
import kotlin.time.ExperimentalTime

internal class BuildNoEpgUiStateLambda(
    private val viewModel: ScheduleRecordingViewModel,
) : suspend (UiPanel.ScheduleRecording.Data.NoEpg, NoEpgDateTimes, RecordQuota) -> UiState.NoEpg {

    @OptIn(ExperimentalTime::class)
    override suspend fun invoke(
        epg: UiPanel.ScheduleRecording.Data.NoEpg,
        window: NoEpgDateTimes,
        quota: RecordQuota
    ): UiState.NoEpg {
        val startDateTime = window.startInstant.toLocalDateTime(TimeZone.currentSystemDefault())
        val startTime = startDateTime.time.format(ScheduleRecordingViewModel.timeFormat)
        val startDate = startDateTime.date.format(ScheduleRecordingViewModel.dateFormat)
        val endDateTime = window.endInstant.toLocalDateTime(TimeZone.currentSystemDefault())
        val endTime = endDateTime.time.format(ScheduleRecordingViewModel.timeFormat)
        val endDate = endDateTime.date.format(ScheduleRecordingViewModel.dateFormat)

        // The duration is the window length in whole seconds, with the millisecond remainder
        // dropped. For example, 1 h 30 min 0.8 s gives 5400, which is passed to the short format.
        return UiState.NoEpg(
            channelName = Str(epg.channelName),
            channelLogoUrl = epg.logoUrl,
            recordTitle = Str(epg.channelName),
            durationText = StrRes(
                R.string.duration_format_short,
                DurationFormat.SHORT.format(
                    (window.endInstant - window.startInstant).inWholeMilliseconds / 1000
                )
            ),
            quotaText = viewModel.toQuotaText(quota),
            startDate = Str(startDate),
            startTime = Str(startTime),
            endDate = Str(endDate),
            endTime = Str(endTime)
        )
    }
}
