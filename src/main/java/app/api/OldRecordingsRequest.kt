/*
 * Fetches old recordings through a fresh UserApi built from the authenticated Retrofit client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

class OldRecordingsRequest() {
    suspend operator fun invoke() = RetrofitClient.authInstance.create(UserApi::class.java).getOldRecordings()
}
