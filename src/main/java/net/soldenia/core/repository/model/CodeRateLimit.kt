package net.soldenia.core.repository.model

import L8.Json
import L8.JsonClass
import java.io.Serializable

/**
 * Code rate limit.
 */
@JsonClass(generateAdapter = true)
data class CodeRateLimit(

    /**
     * Waiting time before next try.
     */
    @Json(name = "wait_time")
    val waitTime: Int? = null,
) : Serializable
