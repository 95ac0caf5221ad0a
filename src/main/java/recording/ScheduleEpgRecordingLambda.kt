/*
 * Validates and schedules a recording of a guide broadcast, emitting one outcome message to the
 * view model's event channel. A broadcast whose end is at or before now is rejected first. Then
 * the padded length is checked against the maximum, and only after that is the request sent on the
 * IO dispatcher, followed by an analytics user property and a success message. An ApiException
 * goes to the view model's handler with the channel id.
 */
package recording

import event.ViewEvent
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.providers.TimeProvider
import app.ui.model.StrResource as StrRes
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

internal class ScheduleEpgRecordingLambda(
    private val epg: UiPanel.ScheduleRecording.Data.Epg,
    private val viewModel: ScheduleRecordingViewModel,
) : suspend () -> Unit {

    @OptIn(ExperimentalTime::class)
    override suspend fun invoke() {
        val epgEnd = epg.broadcastEndTime.time
        if (epgEnd <= TimeProvider.currentTimeMillis) {
            // Recording failed because the broadcast is already over
            viewModel.eventChannel.emit(
                ViewEvent(
                    GuideView(
                        title = StrRes(R.string.past_epg_cannot_record),
                        remove = true
                    )
                )
            )
            return
        }
        val epgStart = epg.broadcastStartTime.time
        // A broadcast that has already started counts as live. That drops the before-margin both
        // here and in the request RecordLiveLambda sends.
        val isLive = epgStart <= TimeProvider.currentTimeMillis
        val recordingPadding = viewModel.paddingStateFlow.value
        // Check that the padded recording length doesn't exceed the maximum
        val recordDuration = if (isLive) {
            // For a live broadcast only the remaining time plus the after-margin counts. The
            // remaining time is measured from Clock.System.now() rather than from TimeProvider.
            Instant.fromEpochMilliseconds(epg.broadcastEndTime.time) - Clock.System.now() +
                    recordingPadding.after
        } else {
            val epgLength = Instant.fromEpochMilliseconds(epg.broadcastEndTime.time) -
                    Instant.fromEpochMilliseconds(epg.broadcastStartTime.time)
            // For a future broadcast, a 60 min programme with 5 min before and 10 min after gives
            // 75 min to compare with the maximum.
            val paddedLength = epgLength + recordingPadding.before +
                    recordingPadding.after
            paddedLength
        }
        if (recordDuration > ScheduleRecordingViewModel.maxRecordDuration) {
            // Recording failed because it would be too long
            viewModel.eventChannel.emit(
                ViewEvent(
                    GuideView(
                        title = StrRes(R.string.cannot_record_quota_reached),
                        remove = false
                    )
                )
            )
            return
        }

        try {
            withContext(viewModel.ioDispatcher) {
                RecordLiveLambda(viewModel, epg, isLive, recordingPadding)()
            }
            // Set only after the request returns without an exception.
            viewModel.firebaseAnalytics.setUserProperty("oqee_npvr_user", "true")
            // Record is successful
            viewModel.eventChannel.emit(
                ViewEvent(
                    GuideView(
                        title = if (isLive) {
                            StrRes(R.string.live_broadcast_scheduled_ok)
                        } else {
                            StrRes(R.string.broadcast_scheduled_ok)
                        },
                        remove = true
                    )
                )
            )
        } catch (e: ApiException) {
            viewModel.handleApiException(e, epg.channelId)
        }
    }
}
