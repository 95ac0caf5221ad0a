package app.recording.model

import app.recording.RecordingTimes
import app.ui.model.StrResource
import net.soldenia.androidtv.R
import net.soldenia.core.repository.model.RecordInfo

/** A recording's "Recorded <date>" line (a RecordItem's firstAiring); null without a start time. */
fun RecordInfo.recordedText(): StrResource? =
    startTime?.let { StrResource(R.string.recordingDetailDateTime, listOf(RecordingTimes.date(it))) }
