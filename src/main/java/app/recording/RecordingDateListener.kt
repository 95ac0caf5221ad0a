package app.recording

import android.icu.util.Calendar

// code 0 follows the start time selector, any other code the end time selector
class RecordingDateListener(private val owner: RecordingFragment, private val code: Int = 0) :
    Function1<Calendar, Unit> {
    /**
     * The end adjustment and label refresh run before the new calendar is stored. They therefore
     * read the selector dates, not startTime or endTime.
     */
    override fun invoke(calendar: Calendar) {
        when (code) {
            0 -> {
                owner.ensureEndAfterStart()
                owner.updateTimeLabels()
                owner.startTime = calendar
            }

            else -> {
                owner.ensureEndAfterStart()
                owner.updateTimeLabels()
                owner.endTime = calendar
            }
        }
    }
}
