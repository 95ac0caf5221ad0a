/*
 * Shows a programme's recording summary with view, validate and cancel buttons, filling its labels
 * from RecordingFragmentData delivered to onItem. Margins arrive from the margin screen through a
 * fragment result registered in onCreate and are kept in the inherited marginBefore and
 * marginAfter until startRecording uses them. The listener must be registered before the margin
 * screen posts its result, which is why it lives in onCreate rather than onViewCreated.
 */
package app.recording

import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.View
import app.auth.login.ImageSize
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dispatch3.ViewActionRunnable
import screen.KeyHandleResult
import app.imaging.ImageViewLoader
import java.util.Locale
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentMenuRecordingBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.RecordQuota

class MenuRecordingFragment : BaseRecordingFragment(

    R.layout.fragment_menu_recording
) {


    companion object

    /**
     * Bound to the view lifecycle, so any binding access is only valid between onViewCreated and
     * the view's destruction; onItem guards with isAdded for this.
     */
    val binding by viewBinding(FragmentMenuRecordingBinding::bind)

    override
fun getOverlayView(): View = binding.buttonColumn

    override fun getTab(position: Int): KeyHandleResult = KeyHandleResult.NOTHANDLED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The margins confirmed on the margin screen (RecordMarginPresenter.schedule) are the ones recorded with.
        parentFragmentManager.setFragmentResultListener(RecordMarginPresenter.MARGINS_RESULT, this) { _, result ->
            marginBefore = result.getInt(RecordMarginFragment.MARGIN_BEFORE_ARG, marginBefore)
            // The current value is passed as the default, so a result bundle lacking a key leaves
            // that margin unchanged.
            marginAfter = result.getInt(RecordMarginFragment.MARGIN_AFTER_ARG, marginAfter)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Buttons map to RecordingFragmentAction codes 1, 2 and 3 in display order, while the
        // toolbar below uses code 0.
        val actions = listOf(
            ButtonSpecs(
                R.string.button_view, FixedMediumSize.instance, RecordingFragmentAction(
                    this, 1
                )
            ),
            ButtonSpecs(R.string.button_validate, FixedMediumSize.instance, RecordingFragmentAction(this, 2)),
            ButtonSpecs(R.string.button_cancel, FixedMediumSize.instance, RecordingFragmentAction(this, 3))
        )
        binding.buttonColumn.setButtonsSpecs(
            actions
        )
        val data = subMenuToolbarData
        // Without toolbar data the toolbar is left without content.
        if (data != null) {
            binding.toolbar.setContent(data, RecordingFragmentAction(this, 0))
        }
        // Posted so the runnable runs after onViewCreated returns and the button column has been
        // laid out.
        getOverlayView().post(ViewActionRunnable(this, 9))
    }

    override fun onListError(error: ApiException, list: List<*>?) {
        // Recording denied: leave the screen
        if (error.code == "npvr_denied") {
            // Only npvr_denied leaves the screen; every error, this one included, still reaches
            // the base handler.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        super.onListError(error, list)
    }

    override fun onItem(data: RecordingFragmentData) {
        // Data can arrive after the fragment is detached, when binding and resources are no longer
        // usable.
        if (isAdded) {
            binding.liveTvSub.text = data.title
            val subTitle = data.subtitle
            if (subTitle != null) {
                binding.recordingFullLiveProgramHint.text = subTitle
                binding.recordingFullLiveProgramHint.visibility = View.VISIBLE
            } else {
                binding.recordingFullLiveProgramHint.visibility = View.GONE
            }
            val timingInfo = data.timingInfo
            if (timingInfo != null) {
                binding.recordingHourStartError.text = timingInfo
            } else {
                binding.recordingHourStartError.visibility = View.GONE
            }
            val date = data.programStartDate
            // The date is in seconds and is widened to Long before multiplying by 1000, since an
            // Int product would overflow above about 2.1 million seconds.
            if (date != null) {
                binding.comingSoon.text = resources.getString(
                    R.string.subtitle_program_start_date,
                    SimpleDateFormat(
                        "dd/MM/yy",
                        Locale.getDefault()
                    ).format((date).toLong() * 1000L)
                )
            } else {
                binding.comingSoon.visibility = View.GONE
            }
            val duration = data.duration
            if (duration != null) {
                binding.description.text = resources.getString(R.string.subtitle_program_duration, duration)
            } else {
                binding.description.visibility = View.GONE
            }
            // Missing thumbnails skip loading, leaving the image view as laid out.
            data.thumbnailUrl?.let {
                ImageViewLoader.load(binding.imageView, FormattedImgUrl(it, ImageSize.H200), 0, 10)
            }
        }
    }

    /** Closes the host once the programme is recorded (RecordActivity's result): the dismiss callback. */
    var closeCallback: (() -> Unit)?
        get() = onDismissCallback
        set(value) {
            onDismissCallback = value
        }

    /** Records the programme with the current margins (the validate button, RecordingFragmentAction 2). */
    fun refreshData() = startRecording()

    override fun onQuota(quota: RecordQuota) {
    }
}
