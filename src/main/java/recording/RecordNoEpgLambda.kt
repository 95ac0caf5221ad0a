/*
 * Validates and submits a recording of a channel without guide data, using the window currently
 * held in the view model's date-time state flow. A window that is too long emits a quota message
 * and stops. Otherwise the request runs on the view model's IO dispatcher and a success message
 * follows. An ApiException is handed to the view model with the channel id, while other exceptions
 * propagate.
 */
package recording

import event.ViewEvent
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.ApiException
import app.ui.model.StrResource as StrRes
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime

internal class RecordNoEpgLambda(
    private val viewModel: ScheduleRecordingViewModel,
    private val epg: UiPanel.ScheduleRecording.Data.NoEpg,
) : suspend () -> Unit {

    @OptIn(ExperimentalTime::class)
    override suspend fun invoke() {
        val window = viewModel.dateTimesStateFlow.value
        // check that the recording length, truncated to whole minutes, doesn't exceed the maximum
        val minuteMillis = 1.minutes.inWholeMilliseconds
        // Truncating to whole minutes lets extra seconds pass: 120,500 ms becomes 120,000 ms.
        // RecordChannelLambda then caps the end it sends at the start plus the maximum.
        val roundedLength = ((window.endInstant - window.startInstant).inWholeMilliseconds /
                minuteMillis * minuteMillis).milliseconds
        val canRecord = roundedLength <= ScheduleRecordingViewModel.maxRecordDuration

        if (!canRecord) {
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
                RecordChannelLambda(viewModel, epg, window)()
            }
            viewModel.eventChannel.emit(
                ViewEvent(
                    GuideView(
                        title = StrRes(R.string.broadcast_scheduled_ok),
                        remove = true
                    )
                )
            )
        } catch (e: ApiException) {
            viewModel.handleApiException(e, epg.channelId)
        }
    }
}
