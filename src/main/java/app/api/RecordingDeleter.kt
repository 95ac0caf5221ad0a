package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

object RecordingDeleter {
    /**
     * Only a String result from firstOrNull is accepted; anything else throws ClassCastException.
     */
    suspend operator fun invoke(recordingIds: List<String>) =
        RetrofitClient.authRightsInstance.create(UserApi::class.java)
            .deleteRecording(recordingIds.firstOrNull() as String)
}
