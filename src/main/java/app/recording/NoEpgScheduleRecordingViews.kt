package app.recording

import android.icu.text.DateFormat
import androidx.appcompat.widget.AppCompatTextView
import net.soldenia.androidtv.databinding.FragmentPlayerLiveNoEpgScheduleRecordingBinding
import net.soldenia.uicomponentcore.horizontalvalueselector.HorizontalValueSelector
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView

// PlayerLiveNoEpgScheduleRecordingFragment names its views otherwise than the binding of its layout: each name
// stands for the binding's view in the same place (the two selectors step the start and the end, the labels beside them
// show the dates, the title names the channel and the free date label shows the quota).

val FragmentPlayerLiveNoEpgScheduleRecordingBinding.actions: ComposeButtonColumnView get() = buttons

val FragmentPlayerLiveNoEpgScheduleRecordingBinding.channelName: AppCompatTextView get() = title

val FragmentPlayerLiveNoEpgScheduleRecordingBinding.startTimeSelector: HorizontalValueSelector get() = recordingModeSelector

val FragmentPlayerLiveNoEpgScheduleRecordingBinding.endTimeSelector: HorizontalValueSelector get() = durationSelector

val FragmentPlayerLiveNoEpgScheduleRecordingBinding.startDateLabel: AppCompatTextView get() = startTimeLabel

val FragmentPlayerLiveNoEpgScheduleRecordingBinding.endDateLabel: AppCompatTextView get() = endTimeLabel

val FragmentPlayerLiveNoEpgScheduleRecordingBinding.quotaLabel: AppCompatTextView get() = dateLabel

/** The day of [millis] beside a time selector, in the guide's day format ("EEEEdMMMM"). */
fun formatScheduleDate(millis: Long): String = DateFormat.getInstanceForSkeleton("EEEEdMMMM").format(millis)
