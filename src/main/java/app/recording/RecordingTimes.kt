package app.recording

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.soldenia.core.model.ProgramData

/**
 * The recording screens' date and hour texts, from epoch seconds, in the patterns the other
 * screens use ("dd/MM/yyyy", "HH'h'mm").
 */
internal object RecordingTimes {
    fun date(epochSeconds: Long): String =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(epochSeconds * 1000L))

    fun hour(epochSeconds: Long): String =
        SimpleDateFormat("HH'h'mm", Locale.getDefault()).format(Date(epochSeconds * 1000L))
}
