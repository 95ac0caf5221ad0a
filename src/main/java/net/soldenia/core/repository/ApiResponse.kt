/*
 * Pairs a parsed body of type T with the OkHttp response it came from.
 */
package net.soldenia.core.repository

import okhttp3.Response

data class ApiResponse<T>(
    val data: T,
    val rawResponse: Response
)
