package format

/**
 * How a duration in seconds is written; the empty string for none (zero or less), which callers
 * drop. The same thing stands under other names in other versions of the screens
 * (formatting.DurationFormat, app.ui.format.DurationFormatter): this one holds all their forms.
 */
enum class DurationFormat {
    /** Hours and minutes, compact: "1h05", or "45min" under an hour. */
    SHORT,

    /** Hours, minutes and seconds, spelled: "1 h 05 min 30 s", "45 min", "30 s". */
    LONG,

    /** A clock reading: "1:05:30", or "5:30" under an hour. */
    TIMING,

    /** Hours and minutes, spelled: "1 h 05 min", or "45 min" under an hour. */
    REGULAR;

    fun format(seconds: Long): String {
        if (seconds <= 0) return ""
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return when (this) {
            SHORT -> if (hours > 0) "%dh%02d".format(hours, minutes) else "${minutes}min"
            LONG -> listOfNotNull(
                "$hours h".takeIf { hours > 0 },
                (if (hours > 0) "%02d min".format(minutes) else "$minutes min").takeIf { minutes > 0 || hours > 0 && secs > 0 },
                "$secs s".takeIf { secs > 0 },
            ).joinToString(" ")
            TIMING -> if (hours > 0) "%d:%02d:%02d".format(hours, minutes, secs) else "%d:%02d".format(minutes, secs)
            REGULAR -> if (hours > 0) "%d h %02d min".format(hours, minutes) else "$minutes min"
        }
    }
}
