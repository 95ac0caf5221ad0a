package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

object RecordingDeleter {
    /**
     * Only a String result from z0 is accepted; anything else throws ClassCastException.
     */
    suspend operator fun invoke(recordingIds: List<String>) =
        RetrofitClient.authRightsInstance.create(UserApi::class.java)
            .deleteRecording(p9.o.z0(recordingIds) as String)
}
