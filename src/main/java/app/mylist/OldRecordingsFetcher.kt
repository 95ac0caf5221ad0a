/*
 * Suspending lookup of the user's old recordings through UserRepository.
 */
package app.mylist

import net.soldenia.core.repository.UserRepository

class OldRecordingsFetcher {
    suspend fun fetch() = UserRepository.getOldRecordings()
}
