package app.recording

import kotlinx.coroutines.withContext

/**
 * The fetch runs on ioDispatcher. onQuota runs after withContext returns, back in the caller's context.
 */
internal suspend fun RecordingPresenter.loadRecordQuota() {
    // get quota value
    val userquota = withContext(ioDispatcher) {
        fetchRecordQuota()
    }
    userquota?.let { view.onQuota(it) }
}
