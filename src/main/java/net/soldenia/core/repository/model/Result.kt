/*
 * Outcome of a call: the data with its raw OkHttp response, or the exception.
 */
package net.soldenia.core.repository.model

import okhttp3.Response

sealed class Result<out T> {
    data class Success<out T>(
        val data: T,
        val rawResponse: Response,
    ) : Result<T>()

    data class Error(
        val exception: Exception
    ) : Result<Nothing>()
}
