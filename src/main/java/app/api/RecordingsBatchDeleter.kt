/*
 * Deletes several recordings in a single call: the whole id list goes into one
 * DeleteRecordingsBody, which is sent through UserApi on RetrofitClient.authRightsInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.DeleteRecordingsBody

object RecordingsBatchDeleter {
    suspend operator fun invoke(recordingIds: List<String>) =
        RetrofitClient.authRightsInstance.create(UserApi::class.java).deleteRecordings(
            DeleteRecordingsBody(
                recordingIds
            )
        )
}
