package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

/**
 * Uses the authenticated client. The result is returned untyped.
 */
class MyListRequest {
    /**
     * Call the api to get the user's list and returns it.
     */
    suspend operator fun invoke() =
            RetrofitClient.authInstance.create(UserApi::class.java).getMyList()
}
