package recording

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.scheduling.EndTimeAdjustReference
import app.scheduling.EndTimeClampReference
import app.scheduling.EndTimeDecrementReference
import app.scheduling.EndTimeIncrementReference
import app.scheduling.StartTimeClampReference
import app.scheduling.StartTimeDecrementReference
import app.scheduling.StartTimeIncrementReference
import app.scheduling.StartTimeShiftReference
import app.ui.model.UiText
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.format.char
import net.soldenia.androidtv.R
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import timeutil.normalized
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime

/**
 * Schedule-recording panel: margins of a broadcast from the guide, or start and end of a channel
 * recording without guide data, and the request that records it.
 */
@OptIn(ExperimentalTime::class)
class ScheduleRecordingViewModel(
    val ioDispatcher: CoroutineDispatcher,
    val userRepository: UserRepository,
    val firebaseAnalytics: FirebaseAnalytics,
    val profilesService: ProfilesService,
    val sharedPrefService: SharedPrefService,
) : ViewModel() {

    /** Start and end of a recording without guide data; starts now, one step long. */
    val dateTimesStateFlow = MutableStateFlow(
        Clock.System.now().normalized().let { NoEpgDateTimes(it, it + shortDelay) }
    )

    /** Margins before (first) and after (second) a broadcast from the guide. */
    val quotaStateFlow = MutableStateFlow<Pair<Duration, Duration>>(Duration.ZERO to Duration.ZERO)

    val paddingStateFlow: StateFlow<RecordingPadding> = quotaStateFlow
        .map { (before, after) -> RecordingPadding(before, after) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, RecordingPadding(Duration.ZERO, Duration.ZERO))

    /** What the panel shows; null until the recording's data is known. */
    val quotaUiState = MutableStateFlow<RecordingItem?>(null)

    /** The recording the panel was opened for. */
    var scheduleRecordingData: UiPanel.ScheduleRecording.Data? = null

    val eventChannel = MutableSharedFlow<Any>()
    val eventsFlow = eventChannel.asSharedFlow()
    val errorEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    private var scheduleJob: Job? = null

    fun marginBeforeDecrease() = StartTimeIncrementReference(this)()
    fun marginBeforeIncrease() = StartTimeDecrementReference(this)()
    fun marginAfterDecrease() = EndTimeIncrementReference(this)()
    fun marginAfterIncrease() = EndTimeDecrementReference(this)()
    fun timeDateStartDecrease() = StartTimeShiftReference(this)()
    fun timeDateStartIncrease() = StartTimeClampReference(this)()
    fun timeDateEndDecrease() = EndTimeClampReference(this)()
    fun timeDateEndIncrease() = EndTimeAdjustReference(this)()

    /** Sends the recording request of the panel's data. */
    fun scheduleRecording() {
        val block: suspend () -> Unit = when (val data = scheduleRecordingData) {
            is UiPanel.ScheduleRecording.Data.Epg -> ScheduleEpgRecordingLambda(data, this)
            is UiPanel.ScheduleRecording.Data.NoEpg -> RecordNoEpgLambda(this, data)
            null -> return
        }
        scheduleJob = viewModelScope.launch { block() }
    }

    /** Stops a request still running. */
    fun cancelScheduleRecording() {
        scheduleJob?.cancel()
    }

    /** The paid-recording line, shown once the quota is used up or nearly. */
    fun toQuotaText(quota: RecordQuota): UiText =
        if (quota.isOverOrNearFree()) {
            // free is in seconds, shown in whole hours; the price is in cents
            UiText.StrResource(
                R.string.recording_cta_paidplayicon,
                listOf((quota.free ?: 0) / 3600, (quota.pricePerHourCt ?: 0) / 100f)
            )
        } else {
            UiText.Str("")
        }

    suspend fun handleApiException(error: ApiException, channelId: String) {
        eventChannel.emit(ScheduleRecordingEvent.ShowErrorToast(error))
    }

    companion object {
        /** Step of the start and end times of a recording without guide data. */
        val shortDelay: Duration = 5.minutes
        /** Step of the margins. */
        val pollInterval: Duration = 5.minutes
        /** Each margin stays within an hour. */
        val quotaRange: ClosedRange<Duration> = Duration.ZERO..60.minutes
        /** A recording, margins included, lasts 240 minutes at most. */
        val maxRecordDuration: Duration = 240.minutes
        val maxDuration: Duration = maxRecordDuration
        val timeFormat = LocalTime.Format { hour(); char(':'); minute() }
        val dateFormat = LocalDate.Format { dayOfMonth(); char('/'); monthNumber(); char('/'); year() }
    }
}
