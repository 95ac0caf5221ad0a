package app.recording.model

import android.content.Context
import app.recording.RecordingTimes
import app.ui.model.StrResource
import net.soldenia.androidtv.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.Program
import net.soldenia.core.repository.model.RecordInfo

/** A recording's "Recorded <date>" line (a RecordItem's firstAiring); null without a start time. */
fun RecordInfo.recordedText(): StrResource? =
    startTime?.let { StrResource(R.string.recordingDetailDateTime, listOf(RecordingTimes.date(it))) }

/** A recording's title, as its tiles, the home and the delete list show it: its broadcast's title, else its channel's name. */
@Suppress("UNUSED_PARAMETER")
fun RecordInfo.getFormatterProgramTitle(context: Context, channel: ChannelData?, live: Program?): String =
    live?.title ?: channel?.name ?: ""

/** The recording's texts that need the app's resources. */
fun RecordInfo.getFormatter() = RecordInfoFormatter(this)

class RecordInfoFormatter(private val record: RecordInfo) {
    /** The recorded date line ([recordedText]); null without a start time. */
    fun getProgramSubtitle(context: Context): String? = record.recordedText()?.asString(context)
}
