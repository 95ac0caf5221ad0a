package formatting

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** How [formatTime] writes a time in milliseconds. */
enum class TimeFormatter(internal val pattern: String, internal val isDuration: Boolean) {
    /** A time of day in the device's time zone, e.g. 20:45. */
    HOUR("HH:mm", false),

    /** A position or duration, e.g. 01:02:03.456 for 3_723_456 ms. */
    TIMING("HH:mm:ss.SSS", true)
}

/** This time in milliseconds, written as [formatter] says; a negative duration (a remaining time) gets a minus sign. */
fun Long.formatTime(formatter: TimeFormatter = TimeFormatter.HOUR): String =
    if (formatter.isDuration && this < 0) "-" + (-this).formatTime(formatter) else SimpleDateFormat(formatter.pattern, Locale.ROOT).apply {
        if (formatter.isDuration) timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date(this))
