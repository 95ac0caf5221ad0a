/*
 * The interface is sealed, so a when over these events can cover every case without an else
 * branch.
 */
package recording

import app.ui.model.UiText
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.ApiException

/** What the schedule panel shows or where it goes after a scheduling attempt. */
sealed interface ScheduleRecordingEvent {
    /**
     * The data objects carry nothing but their kind.
     */
    data object ShowOffersForChannel : ScheduleRecordingEvent
    data class ShowErrorMessage(val prompt: UiText) : ScheduleRecordingEvent
    /**
     * This event carries the raw ApiException; ScheduleRecordingViewModel.handleApiException emits
     * it.
     */
    data class ShowErrorToast(val error: ApiException) : ScheduleRecordingEvent
    /**
     * These events carry the channel concerned.
     */
    data class OnActivation(val channel: ChannelData) : ScheduleRecordingEvent
    data class OnNextQuotaActivation(val channel: ChannelData) : ScheduleRecordingEvent
    data object OnMaximumLimitReached : ScheduleRecordingEvent
    data object Close : ScheduleRecordingEvent
    data object RecordingSuccessEvent : ScheduleRecordingEvent
    data object NameChanged : ScheduleRecordingEvent
}
