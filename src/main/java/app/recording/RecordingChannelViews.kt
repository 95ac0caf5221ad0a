package app.recording

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import net.soldenia.androidtv.databinding.FragmentMenuRecordingChannelBinding
import net.soldenia.androidtv.databinding.HourTimeSelectorBinding
import net.soldenia.androidtv.ui.views.HourTimeSelector
import net.soldenia.androidtv.ui.views.TimeSelector
import player.purchase.selection.PurchaseScope

// RecordingFragment names its views otherwise than the binding of its layout: each name stands for the
// binding's view in the same place (the start and end time selectors, the blurred background and the channel's
// placeholder image, the start and end days, the length, the too-long text and the cost line).

val FragmentMenuRecordingChannelBinding.secondTimeSelector: HourTimeSelector get() = recordingStartTimeSelector

val FragmentMenuRecordingChannelBinding.timeSelector: HourTimeSelector get() = recordingEndTimeSelector

val FragmentMenuRecordingChannelBinding.firstImageView: ImageView get() = imageView

val FragmentMenuRecordingChannelBinding.placeholderImage: ImageView get() = presentMessage

val FragmentMenuRecordingChannelBinding.fifthText: AppCompatTextView get() = recordingChannelSelectorTitle

val FragmentMenuRecordingChannelBinding.firstText: AppCompatTextView get() = textView

val FragmentMenuRecordingChannelBinding.fourthText: AppCompatTextView get() = recordingFullLiveProgramHint

val FragmentMenuRecordingChannelBinding.thirdText: AppCompatTextView get() = recordingHourStartError

val FragmentMenuRecordingChannelBinding.secondText: AppCompatTextView get() = secondTextView

// An hour-time selector's two fields: the hour, then the minute.
val HourTimeSelectorBinding.startSelector: TimeSelector get() = startTimeSelector

val HourTimeSelectorBinding.endSelector: TimeSelector get() = endTimeSelector

/** The channel recording screen's quota, handed to its [RecordQuotaCallback]. */
internal suspend fun PurchaseScope.loadRecordQuota() = RecordQuotaRefresh(this).refresh()
