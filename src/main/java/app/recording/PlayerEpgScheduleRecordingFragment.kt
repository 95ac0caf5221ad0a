/*
 * Lets the user set a start and end padding around an EPG programme and validate or cancel the
 * recording. onItem derives the programme length from the recording start and programme end, then
 * clampSelection bounds both paddings so that length plus paddings stays within 240 minutes, and
 * updateSelectorTexts shows the result. The quota line is hidden on every resume and shown again
 * by onQuota once the presenter's loadRecordQuota returns.
 */
package app.recording

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import android.os.Bundle
import android.view.View
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.click.FragmentClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import app.toast.makeToast
import screen.KeyHandleResult
import app.ui.base.ImageLoader
import app.util5.coerceInInt
import com.google.android.gms.internal.measurement.A1_2
import coroutine.CoroutineLauncher
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentPlayerEpgScheduleRecordingBinding
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.uicomponentcore.progressring.ProgressRing
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView

class PlayerEpgScheduleRecordingFragment : BaseRecordingFragment(R.layout.fragment_player_epg_schedule_recording) {

    /**
     * Length in minutes from recordingStartDate to programEndDate; null when there is no end or it
     * is not after the start, in which case only the 60-minute cap applies.
     */
    var durationMinutes: Int? = null

    companion object

    val binding by viewBinding(FragmentPlayerEpgScheduleRecordingBinding::bind)

    override
    fun getOverlayView(): View = binding.actions

    override fun getTab(position: Int): KeyHandleResult = KeyHandleResult.NOTHANDLED

    // Keeps each padding within 60 minutes and the whole recording within 240 minutes
    fun clampSelection() {
        val duration = durationMinutes
        if (duration == null) {
            marginBefore = coerceInInt(marginBefore, 0, 60)
            marginAfter = coerceInInt(marginAfter, 0, 60)
            return
        }

        // marginBefore is bounded first against the current marginAfter, then marginAfter against
        // the new marginBefore; with duration 200 and both margins at 30, the before bound is
        // min(60, 10) = 10 and the after bound min(60, 240 - 210) = 30.
        marginBefore = coerceInInt(marginBefore, 0, max(0, min(60, 240 - (duration + marginAfter))))
        // When duration alone exceeds 240, 240 - duration is negative and max(0, ...) makes the
        // upper bound 0, so both paddings are forced to 0.
        marginAfter = coerceInInt(marginAfter, 0, max(0, min(60, 240 - (duration + marginBefore))))
    }

    fun updateSelectorTexts() {
        // Both selectors share one format string, differing only in the margin passed.
        binding.durationSelector.text = getString(R.string.recording_padding_interval, marginBefore)
        binding.recordingModeSelector.text = getString(R.string.recording_padding_interval, marginAfter)
    }

    // Lifecycle
    override fun onResume() {
        super.onResume()
        // Hide the quota until it is loaded
        binding.startTime.visibility = View.INVISIBLE
        val recordingPresenter = presenter
        CoroutineLauncher.launch(recordingPresenter, null, null, { recordingPresenter.loadRecordQuota() }, 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.setOnClickListener(FragmentClickListener(this, 8))

        val actions = listOf(
            ButtonSpecs(
                R.string.button_validate, FixedMediumSize.instance, ActivityBackOrRetryAction(
                    this, 0
                )
            ),
            ButtonSpecs(
                R.string.button_cancel, FixedMediumSize.instance, ActivityBackOrRetryAction(
                    this, 1
                )
            )
        )
        binding.actions.setButtonsSpecs(
            actions
        )
        val actionsView = getOverlayView()
        actionsView.post(ButtonColumnRunnable(actionsView as ComposeButtonColumnView, 1))

        // Counter actions 0 and 1 are attached to the start-padding and end-padding selectors
        // respectively.
        binding.durationSelector.valueListener = ToggleCounterAction(
            this, 0
        )
        binding.recordingModeSelector.valueListener = ToggleCounterAction(
            this, 1
        )

        // Shows the inherited margins before onItem has supplied a duration.
        updateSelectorTexts()
    }

    override fun onListError(error: ApiException, list: List<*>?) {
        // Quota exceeded or recording denied: leave the screen
        if (error.code == "over_quota" || error.code == "npvr_denied") {
            // The base handler still runs after popping back.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        super.onListError(error, list)
    }

    override fun onItem(data: RecordingFragmentData) {
        if (isAdded) {
            // The ring is shown only when the toolbar data carries ring data.
            binding.progressRing.visibility = if (subMenuToolbarData?.programRingData != null) View.VISIBLE else View.GONE
            subMenuToolbarData?.programRingData?.let { ring ->
                ProgressRing.update(
                    binding.progressRing,
                    ImageLoader(ring.imageUrl),
                    ring.startDate,
                    ring.endDate,
                    null,
                    ring.color,
                    ring.iconLight,
                    40
                )
            }
            binding.dateLabel.text = data.title
            CategoryPreview.setTextOrHide(binding.endTime, data.timingInfo)
            CategoryPreview.setTextOrHide(binding.subtitle, data.programStartDate?.let { resources.getString(R.string.subtitle_program_start_date, A1_2.P(it.toLong())) })
            CategoryPreview.setTextOrHide(binding.channelName, data.duration?.let { resources.getString(R.string.subtitle_program_duration, it) })
            var minutes: Int? = null
            val end = data.programEndDate
            if (end != null) {
                val start = data.recordingStartDate
                if (end > start) {
                    // Seconds to minutes truncates: a 5430-second span gives 90.
                    minutes = TimeUnit.SECONDS.toMinutes(end - start).toInt()
                }
            }
            durationMinutes = minutes
            // Clamping must precede the text update, or the selectors would show unclamped
            // margins.
            clampSelection()
            updateSelectorTexts()
            // The toast is raised only when the programme itself exceeds 240 minutes, the case in
            // which clampSelection has set both paddings to 0.
            if ((durationMinutes ?: 0) > 240) {
                makeToast(requireContext(), getString(R.string.coherence_recording_max_delay), true).show()
            }
        }
    }

    override fun onQuota(quota: RecordQuota) {
        if (!isAdded) {
            return
        }

        // Integer division floors, so a free value of 5400 shows 1 hour, and a price of 250 cents
        // shows 2.5.
        val hours = (quota.free ?: 0) / (60 * 60)
        val cents = quota.pricePerHourCt ?: 0
        binding.startTime.text = getString(R.string.toolbar_available, hours, cents / 100.0f)
        binding.startTime.visibility = View.VISIBLE
    }
}
