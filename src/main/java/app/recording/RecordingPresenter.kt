/*
 * Holds the recording view and the IO dispatcher that recordProgram uses, and builds what the view
 * shows. handleDuplicateRecord turns a duplicate-record error into a name list for
 * view.onListError, naming the other profile when the record is not the current one's.
 * showProgramInfo works out the recording begin, the duration and the time range text from the
 * current time, then hands a RecordingFragmentData to view.onItem.
 */
package app.recording

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import app.coroutine.CoroutineScopeHolder
import format.DurationFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.androidtv.R
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider
import java.util.concurrent.TimeUnit

class RecordingPresenter(val view: BaseRecordingFragment) : CoroutineScopeHolder() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val profileService = ProfilesService
    private val sharedPrefService = SharedPrefService

    suspend fun handleDuplicateRecord(ex: ApiException) {
        val conflictProfileId = ex.duplicateRecordError?.profileId
        val local = sharedPrefService.readCurrentProfile()
        // If both ids are null, the record also counts as the same profile.
        if (conflictProfileId == local?.id) {
            // same profile
            view.onListError(ex, emptyList<String>())
        } else {
            // An unknown id gives a null name inside the one-element list.
            val profileName =
                profileService.getProfilesList()
                    .firstOrNull { it.id == conflictProfileId }?.username
            view.onListError(ex, listOf(profileName))
        }
    }

    private val lastTimestamp by lazy { MutableLiveData<Long?>() }

    fun showProgramInfo(program: ProgramData, resources: Resources) {
        val now = TimeUnit.MILLISECONDS.toSeconds(TimeProvider.getCurrentTimeMillis())
        // All times here are in seconds. A program that has already started records from now:
        // start 1000 and now 1600 give a begin of 1600, and with an end of 4600 the duration is
        // 3000 seconds.
        val beginTimestamp = program.start?.let { maxOf(it, now) } ?: now
        val durationStr = program.end?.let { DurationFormat.LONG.format(it - beginTimestamp) }
        val fData = RecordingFragmentData(
            program.itemImg, 
            program.title, 
            program.subtitle, 
            durationStr,
            program.start,
            beginTimestamp,
            program.end,
            formatTimeRange(now, program.start ?: now, program.end, resources)
        )
        view.onItem(fData)
    }

    companion object {
        /**
         * Returns null when there is no end. Otherwise it joins the begin text, " - " and the end
         * hour, where a start before now shows the live label instead of an hour. Because
         * showProgramInfo passes now for a missing start, that case shows the current hour.
         */
        fun formatTimeRange(now: Long, startTimestamp: Long, endTimestamp: Long?, resources: Resources): String? {
            return if (endTimestamp != null) {
                val begin = if (startTimestamp < now) {
                    resources.getString(R.string.record_program_info_live_record_timestamp)
                } else {
                    RecordingTimes.hour(startTimestamp)
                }
                begin + " - " + RecordingTimes.hour(endTimestamp)
            } else {
                null
            }
        }
    }
}
