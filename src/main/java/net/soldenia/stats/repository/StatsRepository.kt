/*
 * Sends a batch of stats events through the shared RetrofitClient and maps the Retrofit Response
 * to the repository's own result type, logging every failure under one tag.
 */
package net.soldenia.stats.repository

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import net.soldenia.stats.repository.api.StatsApi
import net.soldenia.stats.repository.model.ResponseError
import net.soldenia.stats.repository.model.ResponseWithoutContent
import net.soldenia.stats.repository.model.StatsEvent

object StatsRepository {
    private const val TAG = "StatsRepository"

    /**
     * Returns the body on 2xx (possibly null), a failed ResponseWithoutContent on HTTP errors, and
     * null when anything throws, except cancellation, which is rethrown.
     */
    suspend fun postStats(statsEvents: List<StatsEvent>): ResponseWithoutContent? {
        return try {
            // Reading instance here builds the Retrofit client if nothing has built it yet, so
            // RetrofitClient.setOkHttpClient must already have run.
            val statsApi = RetrofitClient.instance.create(StatsApi::class.java)
            val response = statsApi.postStats(statsEvents)
            with(response.raw()) {
                val responseWithoutContent = response.body()
                // The error body is read before the success check; on a 2xx Retrofit gives no
                // error body, so errorMessage only carries text in the failure branch.
                val errorMessage = response.errorBody()?.string()
                if (isSuccessful) {
                    responseWithoutContent
                } else {
                    Log.e(
                        TAG,
                        "Failed to post stats: HTTP error $code with error: $errorMessage"
                    )
                    // A missing error body becomes the text "null", since toString is called on a
                    // nullable String; e.g. a 500 with no body yields ResponseError("500",
                    // "null").
                    ResponseWithoutContent(
                        false,
                        ResponseError(
                            code.toString(),
                            errorMessage.toString()
                        )
                    )
                }
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being swallowed by the
            // Throwable catch below.
            throw cancellation
        } catch (throwable: Throwable) {
            Log.e(TAG, "Failed to post stats: ${throwable.message}", throwable)
            null
        }
    }
}
