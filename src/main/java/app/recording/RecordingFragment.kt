/*
 * Lets the user pick a start and end time for a channel recording, and shows the duration, the day
 * labels and the quota cost. onViewCreated binds the two hour selectors, with secondTimeSelector
 * holding the start and timeSelector the end, fills the toolbar and buttons, and sets the end one
 * hour after the initial date. Each date change runs RecordingDateListener, which calls
 * ensureEndAfterStart and updateTimeLabels; ensureEndAfterStart ends by calling
 * updateQuotaDisplay. onResume asks the presenter for the quota, which comes back through
 * onSuccess or onError and sets the record button state. getTab walks D-pad focus through the four
 * time fields, then on to the buttons.
 */
package app.recording

import android.icu.util.Calendar
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.auth.login.ImageSize
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.evlevel.signature.BlurCapture
import by.kirich1409.viewbindingdelegate.viewBinding
import app.progress.ProgressRingData
import app.tv.ui.SubMenuToolbarData
import screen.KeyHandleResult
import format.DurationFormat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentMenuRecordingChannelBinding
import net.soldenia.androidtv.databinding.HourTimeSelectorBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.RecordQuota
import java.text.SimpleDateFormat
import java.util.Locale

class RecordingFragment : BaseRecordFragment(R.layout.fragment_menu_recording_channel) {

    private val binding: FragmentMenuRecordingChannelBinding by viewBinding(FragmentMenuRecordingChannelBinding::bind)

    /**
     * OK walks the focus from the start selector's two fields to the end selector's two
     * fields. OK or right on the last field moves focus to the buttons. Back goes to the
     * super handler.
     */
    override fun getTab(keyCode: Int): KeyHandleResult {

        // Each check returns as soon as it matches, so one OK press moves focus forward by exactly
        // one field.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // when ok is pressed
            if (startTimeSelectorBinding.startSelector.hasFocus()) {
                startTimeSelectorBinding.endSelector.requestFocus()
                return KeyHandleResult.CONSUMED
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // when ok is pressed
            if (startTimeSelectorBinding.endSelector.hasFocus()) {
                endTimeSelectorBinding.startSelector.requestFocus()
                return KeyHandleResult.CONSUMED
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // when ok is pressed
            if (endTimeSelectorBinding.startSelector.hasFocus()) {
                endTimeSelectorBinding.endSelector.requestFocus()
                return KeyHandleResult.CONSUMED
            }
        }

        // Posting runs the focus action after the current key event has finished instead of inside
        // it; the action gets the button column and index 0.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && endTimeSelectorBinding.endSelector.hasFocus()) {
            // ok or right on the last field moves the focus to the buttons
            binding.buttonColumn.post(
                ButtonFocusAction(
                    binding.buttonColumn,
                    0
                )
            )

            return KeyHandleResult.CONSUMED
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back pressed
            return KeyHandleResult.TOSUPER
        }
        // Other keys, such as left on any field, are left to the caller.
        return KeyHandleResult.NOTHANDLED
    }

    /**
     * Both are set in onViewCreated before any key handling; the start binding wraps
     * secondTimeSelector and the end binding wraps timeSelector.
     */
    private lateinit var startTimeSelectorBinding: HourTimeSelectorBinding
    private lateinit var endTimeSelectorBinding: HourTimeSelectorBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startTimeSelectorBinding = HourTimeSelectorBinding.bind(binding.secondTimeSelector)
        endTimeSelectorBinding = HourTimeSelectorBinding.bind(binding.timeSelector)

        // A blurred capture left in BlurCapture, if there is one, becomes the background;
        // otherwise the image view keeps its layout visibility.
        BlurCapture.blurredBackground?.let {
            binding.firstImageView.setImageBitmap(it)
            binding.firstImageView.visibility = View.VISIBLE
        }
        val toolbarColumn = binding.toolbar
        val title = getChannelData()?.name
        val channelIcon = getChannelData()?.iconLight
        val imageSize = ImageSize.H200
        val background = getChannelData()?.color
        // The toolbar back uses code 0, and the two buttons below use codes 1 and 2.
        val onBackCallback = ActivityBackPressAction(
            this,
            0
        )
        // A null title keeps the layout's; the ring shows the channel's logo and colour.
        toolbarColumn.setContent(SubMenuToolbarData(title, ProgressRingData(null, null, channelIcon, imageSize, background)), { onBackCallback.invoke() })

        getChannelData()?.placeholder?.main?.let { main ->
            Glide.with(this)
                .loadFormattedImgUrl(FormattedImgUrl(main, imageSize))
                .placeholder(2131230877)
                .transform(CenterCrop(), RoundedCorners(10))
                .into(binding.placeholderImage)
        }

        binding.buttonColumn.setButtonsSpecs(
            listOf(
                ButtonSpecs(R.string.menu_program_recording, FixedMediumSize.instance, ActivityBackPressAction(this, 1)),
                ButtonSpecs(
                    R.string.menu_program_back, FixedMediumSize.instance,
                    ActivityBackPressAction(this, 2)
                )
            )
        )

        // start at the initial date, end one hour later
        startTime = getInitialDate().clone() as Calendar
        binding.secondTimeSelector.date = startTime
        binding.secondTimeSelector.onDateChanged = RecordingDateListener(this)


        // A separate clone keeps endTime a different Calendar object from startTime, so adding the
        // hour does not move the start. For example, an initial date of 20:30 gives a start of
        // 20:30 and an end of 21:30.
        endTime = getInitialDate().clone() as Calendar
        endTime.add(Calendar.HOUR, 1)
        binding.timeSelector.date = endTime
        // Code 1 makes the listener write endTime instead of startTime.
        binding.timeSelector.onDateChanged = RecordingDateListener(this, 1)


        // Fills the duration and day labels before any date change; the cost line waits for the
        // quota in onSuccess.
        updateTimeLabels()
    }


    /**
     * Stays null until onSuccess, so until then updateQuotaDisplay hides the cost line.
     */
    private var recordQuota: RecordQuota? = null
    private val dayFormat = SimpleDateFormat("EEEE dd/MM/yy", Locale.getDefault())
    /**
     * Only one branch runs per call. If the start is at or after the end, the end moves one hour
     * later, so 21:00 and 21:00 becomes 21:00 and 22:00. Otherwise, a start earlier than now is
     * reset to the current time. Either way, the quota display is recomputed afterwards.
     */
    fun ensureEndAfterStart() {
        val start = binding.secondTimeSelector.date
        val end = binding.timeSelector.date
        if (start >= end) {
            // keep the end after the start
            val newEnd = binding.timeSelector.date
            newEnd.add(Calendar.HOUR_OF_DAY, 1)
            binding.timeSelector.date = newEnd

        }else if (start < Calendar.getInstance() ){
            binding.secondTimeSelector.date = Calendar.getInstance().clone() as Calendar
        }
        updateQuotaDisplay()
    }

    /**
     * The span is end minus start in milliseconds, passed to DurationFormat.SHORT as seconds: 90
     * minutes is 5,400,000 ms, which becomes 5400. fifthText shows the start's day and firstText
     * the end's day.
     */
    fun updateTimeLabels() {
        val remaining = binding.timeSelector.date.timeInMillis - binding.secondTimeSelector.date.timeInMillis
        binding.fourthText.text = getString(R.string.menu_recording_end_text, DurationFormat.SHORT.format(remaining / 1000))

        binding.fifthText.text = dayFormat.format(binding.secondTimeSelector.date.time)
        binding.firstText.text = dayFormat.format(binding.timeSelector.date.time)
    }

    /**
     * A span over four hours (14,400,000 ms) disables the record button and shows thirdText in
     * place of the cost; exactly four hours still passes. Otherwise the button is enabled, and the
     * cost line shows only when the quota reports over or near free.
     */
    fun updateQuotaDisplay() {
        val start = binding.secondTimeSelector.date
        val end = binding.timeSelector.date
        val remaining = end.timeInMillis - start.timeInMillis
        if (remaining > 4 * 3600 * 1000) {
            binding.buttonColumn.updateFirstButtonState(isLoadable = false)
            binding.thirdText.visibility = View.VISIBLE

            binding.secondText.visibility = View.INVISIBLE
            return
        }
        binding.buttonColumn.updateFirstButtonState(isLoadable = true)
        binding.thirdText.visibility = View.INVISIBLE

        if (recordQuota?.isOverOrNearFree() == true) {
            val quota = recordQuota
            // A missing free value or price counts as 0. Integer division by 3600 turns free 9000
            // into 2, and dividing the price in cents by 100 turns 250 into 2.5.
            val free = quota!!.free ?: 0
            var duration = free / 3600
            var price = (quota.pricePerHourCt ?: 0) / 100f
            binding.secondText.text = getString(R.string.menu_recording_cost, duration, price)
            binding.secondText.visibility = View.VISIBLE
        } else {
            binding.secondText.visibility = View.INVISIBLE
        }
    }
    /**
     * The record button stays disabled until updateQuotaDisplay runs again, either on a later
     * quota load or on a date change.
     */
    override fun onError(ex: ApiException) {
        super.onError(ex)
        binding.buttonColumn.updateFirstButtonState(isLoadable = false)

    }

    override fun onSuccess(recordQuota: RecordQuota) {
        this.recordQuota = recordQuota
        updateQuotaDisplay()
    }

    /**
     * The quota reloads on every resume in the presenter's scope, and the start selector takes
     * focus so D-pad input begins at the first field.
     */
    override fun onResume() {
        super.onResume()
        presenter.launch {
            presenter.loadRecordQuota()
        }
        binding.secondTimeSelector.requestFocus()

    }
}
