package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

class OldRecordingsRequest() {
    override suspend  operator fun invoke(): Any? {
        // Takes no parameters; a new UserApi is created on every invocation.
        return RetrofitClient.authInstance.create(UserApi::class.java).getOldRecordings()
    }
}
