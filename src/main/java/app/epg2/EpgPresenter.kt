package app.epg2

import android.icu.text.DateFormat
import android.icu.util.Calendar
import android.util.Log
import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.TimeProvider

/**
 * Presenter of the EPG grid: the time lines of the navigation (string resource ids), the day and moment shown,
 * and the grid's lines by channel number.
 */
class EpgPresenter(val view: EpgFragment) : CoroutineScopeHolder() {

    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    /** The grid's lines by channel number, in channel order; null until the first load. */
    var programsByChannel: Map<Int, EpgLineData>? = null

    /** End of the loaded EPG range, in epoch seconds. */
    var endEpgRange: Long = 0L

    /** The day shown. */
    var currentDay: Calendar = Calendar.getInstance()

    /** The time line shown, and the one shown before it (restored when the guide menu closes). */
    var currentLine: Int = LINE_NOW
    var previousLine: Int = LINE_NOW

    /** Today's lines: the guide menu, now, then the moments of the day. */
    val todayLines: ArrayList<Int> = arrayListOf(LINE_MENU, LINE_NOW, LINE_MORNING, LINE_AFTERNOON, LINE_LATE_AFTERNOON, LINE_ACCESS_PRIME_TIME, LINE_EVENING)

    /** Another day's lines: the same without now. */
    private val dayLines: ArrayList<Int> = ArrayList(todayLines.filter { it != LINE_NOW })

    /** The navigation's lines. */
    var lineIds: ArrayList<Int> = todayLines

    /**
     * Sets the day shown; today shows the now line, another day its first moment. With [refreshView] the
     * title shows the day and the navigation is rebuilt around the new line.
     */
    fun updateDay(day: Calendar, refreshView: Boolean) {
        currentDay = day
        val today = isToday(day)
        lineIds = if (today) todayLines else dayLines
        currentLine = if (today) LINE_NOW else LINE_MORNING
        previousLine = currentLine
        if (refreshView) {
            view.setDayTitle(DateFormat.getInstanceForSkeleton("EEEEdMMMM").format(day.time))
            view.updateChannels(currentLine, lineIds)
        }
    }

    /** Selects the line at [index] of [lineIds]; a moment other than the guide menu reloads the grid. */
    fun updateCurrentMoment(index: Int) {
        val line = lineIds.getOrNull(index) ?: return
        if (line == LINE_MENU) {
            if (currentLine != LINE_MENU) previousLine = currentLine
            currentLine = line
            return
        }
        previousLine = line
        if (line != currentLine) {
            currentLine = line
            launchEpgUpdate()
        }
    }

    /** Start, in epoch seconds, of the moment the grid was last loaded for. */
    private var loadedStart: Long? = null

    /** Reloads the grid unless it already shows the current moment of the current day. */
    fun checkAndUpdateEpg() {
        if (programsByChannel == null || loadedStart != momentStart() || currentLine == LINE_NOW) {
            launchEpgUpdate()
        }
    }

    /** Loads the grid for the current day and moment. */
    fun launchEpgUpdate() {
        launch { loadEpg(this@EpgPresenter) }
    }

    /** Position of [channelNumber] in the grid, or null when it has no line. */
    fun indexOfChannel(channelNumber: Int): Int? =
        programsByChannel?.keys?.indexOf(channelNumber)?.takeIf { it >= 0 }

    /**
     * Start of the current moment, in epoch seconds: now for the now line, else the moment's hour of the
     * day shown.
     */
    fun momentStart(): Long {
        val hour = MOMENT_HOURS[currentLine] ?: return TimeProvider.getCurrentTimeMillis() / 1000
        val day = currentDay.clone() as Calendar
        day.set(Calendar.HOUR_OF_DAY, hour)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        return day.timeInMillis / 1000
    }

    companion object {
        // The line ids, as ActionHandler maps them to their analytics events.
        const val LINE_NOW = 2131952650
        const val LINE_MORNING = 2131952649
        const val LINE_AFTERNOON = 2131952645
        const val LINE_LATE_AFTERNOON = 2131952648
        const val LINE_ACCESS_PRIME_TIME = 2131952644
        const val LINE_EVENING = 2131952647
        const val LINE_MENU = 2131952646

        /** The hour each moment of the day starts at. */
        private val MOMENT_HOURS = mapOf(
            LINE_MORNING to 6,
            LINE_AFTERNOON to 12,
            LINE_LATE_AFTERNOON to 16,
            LINE_ACCESS_PRIME_TIME to 19,
            LINE_EVENING to 21,
        )

        private fun isToday(day: Calendar): Boolean {
            val now = Calendar.getInstance()
            return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        }

        /**
         * The grid's lines from the current moment on: each channel with the programs that end after the
         * moment starts, by channel number. Now shows the programs the service holds; a moment of a day
         * (today's or another's) shows the server's EPG of the hour it starts in.
         */
        @JvmStatic
        suspend fun loadChannelPrograms(presenter: EpgPresenter): Map<Int, EpgLineData> {
            val start = presenter.momentStart()
            presenter.loadedStart = start
            val epg = MOMENT_HOURS[presenter.currentLine]?.let { EpgRepository.getEpgAtTime(start - start % EpgRepository.EpgAllRange) }
            val lines = LinkedHashMap<Int, EpgLineData>()
            ChannelEpgService.getNumbersChannelsPrograms().forEach { (number, channel, held) ->
                val programs = if (epg == null) held else epg.entries?.get(channel.id)?.let { programsOf(channel.id, it) }
                val shown = ArrayList(programs.orEmpty().filter { (it.end ?: 0L) > start })
                lines[number] = EpgLineData(channel, number, shown.lastOrNull()?.end, shown)
            }
            return lines
        }
    }
}

/** Puts the loaded lines in the grid, or shows the empty content when there are none. */
internal suspend fun applyEpgMap(map: Map<Int, EpgLineData>, presenter: EpgPresenter) {
    val view = presenter.view
    if (map.isEmpty()) {
        view.setContentVisible(false)
        return
    }
    val adapter = view.adapter
    if (adapter != null) {
        adapter.programs = map.values.toList()
        // Lines of the now moment drop their programs as they end.
        adapter.pendingRefresh = presenter.currentLine == EpgPresenter.LINE_NOW
        adapter.notifyDataSetChanged()
    }
    view.setContentVisible(true)
}

/**
 * Adds to the start of [line] the programs of its channel that end before its first one starts, then hands
 * [onPrograms] the number added.
 */
internal suspend fun loadFirstPrograms(presenter: EpgPresenter, line: EpgLineData, onPrograms: Function1<*, *>, lineId: Int) {
    val first = line.programs.firstOrNull()?.start ?: return
    val earlier = programsOf(lineId).filter { (it.end ?: 0L) <= first && (it.end ?: 0L) > presenter.momentStart() }
    if (earlier.isEmpty()) return
    withContext(presenter.mainDispatcher) {
        line.programs.addAll(0, earlier)
        @Suppress("UNCHECKED_CAST")
        (onPrograms as Function1<Int, Any?>).invoke(earlier.size)
    }
}

/**
 * Adds to the end of [line] the programs of its channel that start at or after [end], from the
 * server's hours of the channel from [end] on, then hands [onPrograms] the channel number and the
 * number added.
 */
internal suspend fun loadLinePrograms(presenter: EpgPresenter, line: EpgLineData, end: Long, lineId: Int, onPrograms: Function2<*, *, *>) {
    Log.d("EPGPresenter", "Programs after $end requested for $lineId")
    val entries = ChannelEpgService.getSixHoursEPG(line.channel.id, end)?.entries.orEmpty()
    val later = programsOf(line.channel.id, entries).filter { (it.start ?: 0L) >= end }
    if (later.isEmpty()) return
    withContext(presenter.mainDispatcher) {
        line.programs.addAll(later)
        line.end = later.last().end
        @Suppress("UNCHECKED_CAST")
        (onPrograms as Function2<Int, Int, Any?>).invoke(lineId, later.size)
    }
}

private suspend fun programsOf(channelNumber: Int): List<ProgramData> =
    ChannelEpgService.getPrograms(channelNumber = channelNumber).orEmpty()

/** The programs of the server's EPG [entries] for the channel [channelId]. */
private fun programsOf(channelId: String, entries: List<LiveItem>): List<ProgramData> =
    entries.mapNotNull { item -> item.live?.let { ProgramData(channelId, item, it) } }
