package app.channels2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats a time of day, hours and minutes, for the channel list's programme ranges. */
object TimeFormatter {
    fun format(millis: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))
}
