/*
 * Lets the user extend the end of a live programme's recording by a padding in 5-minute steps,
 * then validate or cancel. onItem takes the span from recordingStartDate to programEndDate, stores
 * it in durationMinutes and caps marginAfter so span plus padding stays within 240 minutes; the
 * selector's listener keeps the same cap on every press. Only marginAfter is edited here, and
 * showDialog records with it through startRecording.
 */
package app.recording

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import android.os.Bundle
import android.view.View
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import by.kirich1409.viewbindingdelegate.viewBinding
import screen.KeyHandleResult
import actions.ActionsParser
import app.ui.base.ImageLoader
import app.util5.coerceInInt
import coroutine.CoroutineLauncher
import java.util.concurrent.TimeUnit
import kotlin.math.min
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentPlayerLiveScheduleRecordingBinding
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView

class PlayerLiveScheduleRecordingFragment : BaseRecordingFragment(R.layout.fragment_player_live_schedule_recording) {

    /**
     * Null until onItem receives both a start and an end, and until then presses are not capped.
     */
    var durationMinutes: Int? = null

    companion object

    val binding by viewBinding(FragmentPlayerLiveScheduleRecordingBinding::bind)

    override
    fun getOverlayView(): View = binding.buttons

    override fun getTab(position: Int): KeyHandleResult = KeyHandleResult.NOTHANDLED

    fun updateSelectorText() {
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
        val actions = listOf(
            ButtonSpecs(R.string.button_validate, FixedMediumSize.instance, { ActivityDialogAction(this, 0).invoke() }),
            ButtonSpecs(R.string.button_cancel, FixedMediumSize.instance, { ActivityDialogAction(this, 1).invoke() })
        )
        binding.buttons.setButtonsSpecs(
            actions
        )
        val actionsView = getOverlayView()
        actionsView.post(ButtonFocusAction(actionsView as ComposeButtonColumnView, 2))

        // With duration 210, marginAfter 25 and a step of 1, the margin becomes 30 and the cap
        // min(60, 30) keeps it there; one more press would also end at 30.
        binding.recordingModeSelector.valueListener = { step ->
            // Each press moves the end margin by 5 minutes, held (once a duration is known) where
            // the recording stays within 240 minutes, as onItem does.
            marginAfter += step * 5
            durationMinutes?.let { marginAfter = marginAfter.coerceIn(0, min(60, 240 - min(240, it))) }
            updateSelectorText()
        }

        // Shows the inherited end margin before any duration is known.
        updateSelectorText()
    }

    /** Validating records the programme with the chosen end margin (ActivityDialogAction 0). */
    fun showDialog() = startRecording()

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
                binding.progressRing.update(
                    ImageLoader(ring.channelLogoSize),
                    ring.start,
                    ring.end,
                    null,
                    ring.color,
                    ring.channelLogo
                )
            }
            binding.dateLabel.text = data.title
            CategoryPreview.setTextOrHide(binding.endTime, data.timingInfo)
            CategoryPreview.setTextOrHide(binding.title, data.programStartDate?.let { resources.getString(R.string.subtitle_program_start_date, RecordingTimes.date(it.toLong())) })
            CategoryPreview.setTextOrHide(binding.subtitle, data.duration?.let { resources.getString(R.string.subtitle_program_duration, it) })

            // The span is processed only when pairOrNull yields a pair.
            ActionsParser.pairOrNull(data.recordingStartDate, data.programEndDate)?.let { range ->
                val start = range.first.toLong()
                val end = range.second.toLong()
                // Clamp the end padding so the recording stays within 240 minutes
                val duration = TimeUnit.SECONDS.toMinutes(end - start).toInt()
                durationMinutes = duration
                // The inner min stops the cap going negative: a 250-minute span gives 240 - 240 =
                // 0, while a 200-minute span gives min(60, 40) = 40.
                marginAfter = coerceInInt(marginAfter, 0, min(60, 240 - min(240, duration)))
                updateSelectorText()
            }
        }
    }

    override fun onQuota(quota: RecordQuota) {
        if (!isAdded) {
            return
        }

        // Integer division floors, so a free value of 5400 shows 1 hour, and a price of 199 cents
        // shows 1.99.
        val hours = (quota.free ?: 0) / (60 * 60)
        val cents = quota.pricePerHourCt ?: 0
        binding.startTime.text = getString(R.string.toolbar_available, hours, cents / 100.0f)
        binding.startTime.visibility = View.VISIBLE
    }
}
