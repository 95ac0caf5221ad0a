package app.reflect.proxy

import android.content.res.Resources
import android.icu.text.DateFormat
import android.icu.util.Calendar
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize

/**
 * One button per day of the guide, [count] days from [firstDay] days away from today (by default centred on
 * today: as many past days, for replay, as coming ones), each titled with the guide's own day format ("EEEEdMMMM",
 * as its title shows the day chosen) in the resources' locale. A click hands [onClick] that day at the current time.
 */
fun Resources.dayButtonSpecs(count: Int, onClick: (Calendar) -> Unit, firstDay: Int = -(count / 2)): List<ButtonSpecs> {
    val format = DateFormat.getInstanceForSkeleton("EEEEdMMMM", configuration.locales[0])
    return List(count) { index ->
        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_MONTH, firstDay + index)
        ButtonSpecs(format.format(day.time), FixedMediumSize.instance) { onClick(day) }
    }
}

/** The recording screen's days: a recording is made from now on, so its [count] days are today and those that follow. */
object ButtonFactory {
    fun createButtonSpecs(resources: Resources, count: Int, onClick: (Calendar) -> Unit) = resources.dayButtonSpecs(count, onClick, 0)
}
