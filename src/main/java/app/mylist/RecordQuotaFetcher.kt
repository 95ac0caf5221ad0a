/*
 * Suspending lookup of the user's recording quota through UserRepository.
 */
package app.mylist

import net.soldenia.core.repository.UserRepository

class RecordQuotaFetcher {
    suspend fun fetch() = UserRepository.getRecordQuota()
}
