/*
 * Keeps one Calendar and shows its hour and minute in two number selectors placed side by side.
 * Assigning date pushes HOUR_OF_DAY into startTimeSelector and MINUTE into endTimeSelector. A
 * change in either selector goes through a companion handler, which sets only that field on the
 * held Calendar in place and passes the same instance to onDateChanged. The setter keeps the
 * caller's object, not a copy, so later user edits change that same Calendar.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.icu.util.Calendar
import net.soldenia.androidtv.databinding.HourTimeSelectorBinding

/** Picks a time of day: an hour selector and a minute selector editing one [date]. */
class HourTimeSelector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = HourTimeSelectorBinding.inflate(LayoutInflater.from(context), this)

    /** Called with [date] after the user changes the hour or the minute. */
    var onDateChanged: ((Calendar) -> Unit)? = null

    var date: Calendar = Calendar.getInstance()
        set(value) {
            field = value
            binding.startTimeSelector.setValue(value.get(Calendar.HOUR_OF_DAY))
            binding.endTimeSelector.setValue(value.get(Calendar.MINUTE))
        }

    init {
        orientation = HORIZONTAL
        with(binding.startTimeSelector) {
            minValue = 0
            maxValue = 23
            step = 1
            format = "%02d"
            listener = { hour, reachedMin, reachedMax -> onHourChanged(this@HourTimeSelector, hour, reachedMin, reachedMax) }
        }
        with(binding.endTimeSelector) {
            minValue = 0
            maxValue = 59
            step = 1
            format = "%02d"
            listener = { minute, reachedMin, reachedMax -> onMinuteChanged(this@HourTimeSelector, minute, reachedMin, reachedMax) }
        }
        // Reassigning runs the custom setter, which the property initializer skips, so the
        // selectors open on the hour and minute of the Calendar built at construction.
        date = date
    }

    companion object {
        @JvmStatic
        fun onHourChanged(selector: HourTimeSelector, hour: Int, reachedMin: Boolean, reachedMax: Boolean) {
            // Only HOUR_OF_DAY is set, so 10:45 with hour 11 becomes 11:45 on the same day, with
            // the minutes and date untouched.
            selector.date.set(Calendar.HOUR_OF_DAY, hour)
            selector.onDateChanged?.invoke(selector.date)
        }

        @JvmStatic
        fun onMinuteChanged(selector: HourTimeSelector, minute: Int, reachedMin: Boolean, reachedMax: Boolean) {
            selector.date.set(Calendar.MINUTE, minute)
            selector.onDateChanged?.invoke(selector.date)
        }
    }
}
