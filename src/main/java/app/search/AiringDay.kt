package app.search

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The day of [millis] in the on-air line of a search result, e.g. "Monday 12 March". */
internal fun formatAiringDay(millis: Long): String =
    SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEdMMMM"), Locale.getDefault())
        .format(Date(millis))
