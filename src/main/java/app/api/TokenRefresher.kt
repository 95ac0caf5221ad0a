/*
 * Refreshes an ApiToken in two steps, fetching with refreshFn and then load, logging under the
 * ApiToken tag.
 */
package app.api

import android.util.Log
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ApiToken

suspend fun ApiToken<*>.refresh(forceRefresh: Boolean) {
    Log.i("ApiToken", "refreshing $name token")
    try {
        val token = refreshFn(forceRefresh)
        Log.i("ApiToken", "got $name")
        // A false load result raises ApiException, which the catch logs and rethrows; other
        // exception types pass through unlogged.
        if (!load(token)) {
            throw ApiException(
                    message = "Failed to refresh token, error occur in load()"
            )
        }
    } catch (e: ApiException) {
        Log.e("ApiToken", "failed to renew $name token")
        throw e
    }
}
