package app.player4

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The time code that the time bar's thumb shows while the timeline is dragged (TimelineStateBuilder
 * hands [thumbTimeCodeValueMapper] to UiPlayerTimeInfo).
 */
object TimeCodeFormatter {
    /**
     * A position in milliseconds as hours:minutes:seconds of its absolute value. Hours are neither
     * padded nor wrapped at 24: 3723000 ms gives "1:02:03", 90000000 ms gives "25:00:00".
     */
    fun thumbTimeCodeValueMapper(millis: Long): String {
        var span = millis.toDuration(DurationUnit.MILLISECONDS)
        if (span.isNegative()) {
            span = -span
        }
        return span.toComponents { hours, minutes, seconds, _ ->
            "$hours:${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
        }
    }
}
