/*
 * Decides whether to offer deleting old recordings for the current profile. It reads the profile
 * id and that profile's last suggestion time on the IO dispatcher, then compares the elapsed time
 * with HomeMyListPresenter.cacheValidity. Only if that is exceeded does it fetch the recordings,
 * save the new time on IO and show the suggestion on the main dispatcher.
 */
package app.mylist

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.model.Record as OldRecording
import kotlinx.coroutines.withContext
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider

class PageRefreshTask(private val repository: HomeMyListPresenter) {

    /**
     * As an extension on CoroutineScope it is called inside with(PageRefreshTask(...)), and each
     * withContext suspends that caller in turn.
     */
    suspend fun CoroutineScope.refresh() {
        // get the oldest recording key
        val oldestRecordingKey = withContext(repository.ioDispatcher) { loadKey() } ?: return

        // load last updated time associated with oldestRecordingKey
        val lastUpdated = withContext(repository.ioDispatcher) { loadLastUpdated(oldestRecordingKey) }
        val currentTime = TimeProvider.currentTimeMillis

        // no-op if the cache is considered fresh
        if (currentTime - lastUpdated <= HomeMyListPresenter.cacheValidity) return

        val recordingsToDelete = withContext(repository.ioDispatcher) { loadRecordings() }
        if (recordingsToDelete.isNotEmpty()) {
            // The time is saved only when recordings exist, so an empty fetch lets the next
            // refresh check again. It is saved before display.
            withContext(repository.ioDispatcher) { saveDeletionSuggestionTime(oldestRecordingKey, currentTime) }
            withContext(repository.mainDispatcher) { showDeleteSuggestion(repository, recordingsToDelete) }
        }
    }

    // The key is the current profile's id: the last suggestion time is saved per profile
    // (CurrentProfileId, ReadDeletionSuggestionTime, SaveDeletionSuggestionTime).
    private fun loadKey(): String? = SharedPrefService.readCurrentProfile()?.id

    private fun loadLastUpdated(profileId: String): Long =
        SharedPrefService.readOldRecordingsDeletionSuggestionTime(profileId)

    private suspend fun loadRecordings(): List<OldRecording> = OldRecordingsFetcher().fetch()

    private fun saveDeletionSuggestionTime(profileId: String, time: Long) =
        SharedPrefService.writeOldRecordingsDeletionSuggestionTime(profileId, time)

    private fun showDeleteSuggestion(presenter: HomeMyListPresenter, recordings: List<OldRecording>) =
        DeleteSuggestionDisplay(presenter, recordings).show()
}
