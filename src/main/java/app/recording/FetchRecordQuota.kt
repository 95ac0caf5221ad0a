/*
 * Returns the user's record quota from UserRepository, or null; loadRecordQuota calls it on
 * ioDispatcher.
 */
package app.recording

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordQuota

internal suspend fun RecordingPresenter.fetchRecordQuota(): RecordQuota? {
    return UserRepository.getRecordQuota()
}
