/*
 * Suspending helper that returns the user's recording quota from UserRepository.
 */
package app.recording

import net.soldenia.core.repository.UserRepository

internal suspend fun loadRecordQuota() = UserRepository.getRecordQuota()
