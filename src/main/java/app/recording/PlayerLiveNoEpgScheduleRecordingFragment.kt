/*
 * Schedules a recording on a channel without programme data by letting the user pick a start and
 * end time, initially the supplied date and one hour later. clampEndTime keeps the end after the
 * start and no more than 240 minutes past it, warning with a toast when it cuts the end back, and
 * updateTimeLabels redraws the duration, dates and times from the two calendars. The quota label
 * is hidden on each resume and filled in by onSuccess after RecordQuotaRefresh completes.
 */
package app.recording

import android.icu.util.Calendar
import net.soldenia.core.model.ChannelData
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.auth.login.ImageSize
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import by.kirich1409.viewbindingdelegate.viewBinding
import format.DurationFormat
import app.toast.makeToast
import screen.KeyHandleResult
import app.ui.base.ImageLoader
import coroutine.CoroutineLauncher
import java.util.concurrent.TimeUnit
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentPlayerLiveNoEpgScheduleRecordingBinding
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.uicomponentcore.progressring.ProgressRing
import app.player4.LivePlayerViewModel

class PlayerLiveNoEpgScheduleRecordingFragment : BaseRecordFragment(R.layout.fragment_player_live_no_epg_schedule_recording) {

    /**
     * Kept so that a new max-duration warning cancels the previous one instead of queueing behind
     * it.
     */
    var pendingToast: Toast? = null

    companion object {
        /** The panel for [channelData], starting at [initialDate], in the container [containerFragmentId]. */
        fun createInstance(channelData: ChannelData, initialDate: Calendar, containerFragmentId: Int) =
            PlayerLiveNoEpgScheduleRecordingFragment().apply {
                arguments = BaseRecordFragment.createArguments(channelData, initialDate, containerFragmentId)
            }
    }

    val binding by viewBinding(FragmentPlayerLiveNoEpgScheduleRecordingBinding::bind)

    override
    fun getOverlayView(): View = binding.startTimeSelector

    override fun getTab(position: Int): KeyHandleResult = KeyHandleResult.NOTHANDLED

    // Keeps the end after the start and the recording within 240 minutes
    fun clampEndTime() {
        if (startTime >= endTime) {
            // With start at 10:00 and end at 10:00 the end becomes 11:00; the method returns
            // without the 240-minute check.
            endTime.add(Calendar.HOUR_OF_DAY, 1)
            return
        }

        // 240 minutes is 14,400,000 ms past the start.
        val maxEndTime = startTime.timeInMillis + TimeUnit.MINUTES.toMillis(240)
        if (endTime.timeInMillis > maxEndTime) {
            // A clone, so endTime never shares the startTime instance and later changes to one do
            // not move the other.
            endTime = (startTime.clone() as Calendar).apply { add(Calendar.MINUTE, 240) }
            pendingToast?.cancel()
            pendingToast = makeToast(requireContext(), getString(R.string.recording_max_duration_reached), true).also { it.show() }
        }
    }

    fun updateTimeLabels() {
        // The span is passed in seconds, so a one-hour window gives 3600.
        binding.durationLabel.text = getString(R.string.player_recording_title, DurationFormat.SHORT.format((endTime.timeInMillis - startTime.timeInMillis) / 1000))
        binding.startDateLabel.text = formatScheduleDate(startTime.timeInMillis)
        binding.startTimeSelector.text = LivePlayerViewModel.formatTime(startTime.timeInMillis, false)
        binding.endDateLabel.text = formatScheduleDate(endTime.timeInMillis)
        binding.endTimeSelector.text = LivePlayerViewModel.formatTime(endTime.timeInMillis, false)
    }

    override fun onError(error: ApiException) {
        // Over quota leaves the screen; other errors only reach the base handler.
        if (error.code == "over_quota") {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        super.onError(error)
    }

    override fun onSuccess(quota: RecordQuota) {
        if (!isAdded) {
            return
        }

        // Integer division floors: a free value of 7199 shows 1 hour.
        val hours = (quota.free ?: 0) / (60 * 60)
        val cents = quota.pricePerHourCt ?: 0
        binding.quotaLabel.text = getString(R.string.toolbar_available, hours, cents / 100.0f)
        binding.quotaLabel.visibility = View.VISIBLE
    }

    // Lifecycle
    override fun onResume() {
        super.onResume()
        // Hide the quota until it is loaded
        binding.quotaLabel.visibility = View.INVISIBLE
        val recordingPresenter = presenter
        CoroutineLauncher.launch(recordingPresenter, null, null, { RecordQuotaRefresh(recordingPresenter).refresh() }, 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val actions = listOf(
            ButtonSpecs(R.string.button_validate, FixedMediumSize.instance, ActivityCloseAction(this, 0)),
            ButtonSpecs(R.string.button_cancel, FixedMediumSize.instance, ActivityCloseAction(this, 1))
        )
        binding.actions.setButtonsSpecs(actions)
        // Focus starts on the start-time selector, the same view returned as the overlay.
        getOverlayView().requestFocus()
        binding.channelName.text = getChannelData()?.name
        binding.progressRing.update(
            ImageLoader(ImageSize.H200),
            null,
            null,
            null,
            getChannelData()?.color,
            getChannelData()?.iconLight
        )

        // Start and end are cloned separately from the initial date, so the default window is
        // exactly one hour and neither calendar aliases the argument.
        startTime = getInitialDate().clone() as Calendar
        // Adjust actions 0 and 1 drive the start and end calendars.
        binding.startTimeSelector.valueListener = CalendarAdjustAction(this, 0)

        endTime = (getInitialDate().clone() as Calendar).apply { add(Calendar.HOUR, 1) }
        binding.endTimeSelector.valueListener = CalendarAdjustAction(this, 1)
        updateTimeLabels()
    }
}
