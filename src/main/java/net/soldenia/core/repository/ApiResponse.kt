package net.soldenia.core.repository

import http.Response2

/**
 * Pairs the parsed body with the raw response it came from.
 */
data class ApiResponse<T>(
    val data: T,
    val rawResponse: Response2
)
