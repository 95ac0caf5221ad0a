/*
 * Turns a scheduled-recording panel with guide data, the current padding and the user's quota into
 * the display state for that broadcast. Start and end epoch millis are read as instants, shown in
 * the device's default time zone and formatted with the view model's shared time and date formats.
 * Whether the broadcast has already begun, judged against TimeProvider, decides both the title
 * text and whether a before-margin is offered. The quota text comes from the view model.
 */
package recording

import format.DurationFormat
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toLocalDateTime
import net.soldenia.androidtv.R
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.services.providers.TimeProvider
import app.badge.DateProgressData
import app.ui.model.Str
import app.ui.model.StrResource as StrRes
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

internal class BuildEpgUiStateLambda(
    private val viewModel: ScheduleRecordingViewModel,
) : suspend (UiPanel.ScheduleRecording.Data.Epg, RecordingPadding, RecordQuota) -> UiState.Epg {

    @OptIn(ExperimentalTime::class)
    override suspend fun invoke(
        epg: UiPanel.ScheduleRecording.Data.Epg,
        padding: RecordingPadding,
        quota: RecordQuota
    ): UiState.Epg {
        // Length in milliseconds from the two timestamps. A 20:00 to 21:30 broadcast gives
        // 5,400,000 ms, which is later passed to the long duration format as 5400 seconds.
        val epgDuration = (epg.broadcastEndTime.time - epg.broadcastStartTime.time)
            .milliseconds
        val startDateTime = Instant.fromEpochMilliseconds(epg.broadcastStartTime.time)
            .toLocalDateTime(TimeZone.currentSystemDefault())
        val epgEndTime = Instant.fromEpochMilliseconds(epg.broadcastEndTime.time)
            .toLocalDateTime(TimeZone.currentSystemDefault()).time
        val formattedEndTime = epgEndTime.format(ScheduleRecordingViewModel.timeFormat)

        val range = DateProgressData(
            epgFrom = epg.broadcastStartTime,
            epgTo = epg.broadcastEndTime
        )

        // Once the start is at or before now, only the end time is shown, in the live wording.
        // Otherwise both ends are shown as a range, such as 20:00 and 21:30.
        fun getTitle(): StrRes {
            return when {
                epg.broadcastStartTime.time <= TimeProvider.currentTimeMillis ->
                    StrRes(R.string.epg_record_title_live_already_started, formattedEndTime)
                else -> StrRes(
                    R.string.time_range,
                    startDateTime.time.format(ScheduleRecordingViewModel.timeFormat),
                    formattedEndTime
                )
            }
        }

        // The before-margin is null from the start instant on. This test is the opposite of the
        // title's, so at equality the title uses the live wording and no margin is shown.
        val extraTimeBefore = if (TimeProvider.currentTimeMillis < epg.broadcastStartTime.time) {
            StrRes(R.string.extra_time, padding.before.toLong(DurationUnit.MINUTES))
        } else {
            null
        }
        val extraTimeAfter = StrRes(R.string.extra_time, padding.after.toLong(DurationUnit.MINUTES))

        return UiState.Epg(
            titleText = Str(epg.title),
            imageUrl = epg.logoUrl ?: "",
            ringColor = with(epg) { ringColor },
            progressData = range,
            subTitle = Str(epg.channelDescription),
            durationText = StrRes(
                R.string.epg_record_details_format,
                DurationFormat.LONG.format(epgDuration.toLong(DurationUnit.SECONDS))
            ),
            quotaText = viewModel.toQuotaText(quota),
            diffusionId = epg.diffusionId,
            dateLabel = StrRes(
                R.string.epg_record_details_label_short,
                startDateTime.date.format(ScheduleRecordingViewModel.dateFormat)
            ),
            duration = getTitle(),
            extraTimeBefore = extraTimeBefore,
            extraTimeAfter = extraTimeAfter
        )
    }
}
